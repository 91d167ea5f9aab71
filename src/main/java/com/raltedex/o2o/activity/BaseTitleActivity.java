/*
 * onCreate builds the window as a vertical LinearLayout: the inflated title on top, and a
 * FrameLayout for the screen's own layout taking all the height that is left. The title's left
 * item is the grey back arrow, and tapping it closes the screen. onClick, refresh and the middle
 * and right title callbacks do nothing here; subclasses override the ones they need.
 */
package com.raltedex.o2o.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.title.SDTitleSimple;
import com.raltedex.o2o.R;
import com.raltedex.o2o.dialog.MoreTitleDialog;

import org.xutils.x;

/**
 * A screen with the title bar above its content. onCreate builds the title, sets the layout from
 * onCreateContentView (0 for none: init may call setContentView itself), then calls init.
 * setContentView puts the layout under the title and injects the @ViewInject fields.
 */
public class BaseTitleActivity extends BaseActivity implements View.OnClickListener,
        SDTitleSimple.SDTitleSimpleListener, MoreTitleDialog.IMoreTitleRefreshListener {

    /**
     * Set in onCreate before init runs, so every subclass's init can use it.
     */
    protected SDTitleSimple title;
    /**
     * Holds only the subclass layout; setContentView swaps its children and leaves the title
     * alone.
     */
    private FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.include_title_simple, root, true);
        title = (SDTitleSimple) root.findViewById(R.id.title);
        title.setLeftImageLeft(R.drawable.ic_arrow_left_grey);
        title.setmListener(this);
        mContent = new FrameLayout(this);
        // A height of 0 with weight 1 makes the content fill whatever height the title leaves.
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The View overload is not overridden here, so root becomes the window content directly
        // and does not go into mContent.
        super.setContentView(root);

        int layoutId = onCreateContentView();
        if (layoutId != 0) {
            // The layout is in place before init, so the find calls in init see its views.
            setContentView(layoutId);
        }
        init(savedInstanceState);
    }

    protected int onCreateContentView() {
        return 0;
    }

    protected void init(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first means a second call replaces the layout instead of stacking a new one
        // under the old.
        mContent.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContent, true);
        // Injection follows inflation so the @ViewInject ids resolve against the views just added.
        x.view().inject(this);
    }

    public View find(int id) {
        return findViewById(id);
    }

    public void refresh() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCLickLeft_SDTitleSimple(SDTitleItem v) {
        // finish in BaseActivity takes the screen off the manager's list before closing.
        finish();
    }

    @Override
    public void onCLickMiddle_SDTitleSimple(SDTitleItem v) {
    }

    @Override
    public void onCLickRight_SDTitleSimple(SDTitleItem v, int index) {
    }
}

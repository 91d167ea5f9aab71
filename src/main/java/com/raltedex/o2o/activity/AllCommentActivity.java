/*
 * Hosts a DealCommentFragment under the title bar. start packs the id and type into the intent,
 * and init reads them back with the same keys. It builds the fragment from them and places it in
 * fl_content.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltedex.o2o.R;
import com.raltedex.o2o.fragment.DealCommentFragment;

/**
 * All comments of a deal, coupon, event or store, listed by DealCommentFragment; type is one of
 * DealCommentFragment's TYPE_ values, or 0 for a deal.
 */
public class AllCommentActivity extends BaseTitleActivity
{
    private static final String EXTRA_DATA_ID = "extra_data_id";

    /**
     * The type goes under DealCommentFragment.EXTRA_ENTER_TYPE, the key init reads, so the
     * fragment gets back exactly what the caller passed.
     */
    public static void start(String data_id, Activity activity, int type)
    {
        Intent intent = new Intent(activity, AllCommentActivity.class);
        intent.putExtra(EXTRA_DATA_ID, data_id);
        intent.putExtra(DealCommentFragment.EXTRA_ENTER_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int onCreateContentView()
    {
        return R.layout.act_all_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        initTitle("全部评价");
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // brings back the one it already holds.
        if (savedInstanceState == null)
        {
            String data_id = getIntent().getStringExtra(EXTRA_DATA_ID);
            // A missing type reads as 0, which lists a deal's comments.
            int type = getIntent().getIntExtra(DealCommentFragment.EXTRA_ENTER_TYPE, 0);
            getFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, DealCommentFragment.newInstance(data_id, type))
                    .commit();
        }
    }

    public void initTitle(String title)
    {
        this.title.setMiddleTextTop(title);
    }
}

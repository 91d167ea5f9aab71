/*
 * Shows a fixed-width (350dp) confirmation dialog with two text buttons. The first button calls
 * the registered IDelCollectListener with the clicked view and then closes the dialog. The second
 * button only closes it. Tapping outside the dialog also cancels it.
 */
package com.raltedex.o2o.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;

import org.xutils.x;

/**
 * 删除收藏
 */
public class CheckCollectDialog extends SDDialogCustom {

    @BindView(R.id.tv_un_collect)
    TextView tvUnCollect;
    @BindView(R.id.tv_keep_collect)
    TextView tvKeepCollect;

    public CheckCollectDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        super.init();
        // Automatic dismissal is turned off, so onViewClicked calls dismiss itself on both paths.
        setDismissAfterClick(false);
        setContentView(R.layout.dialog_check_collect, new ViewGroup.LayoutParams(SDViewUtil.dp2px(350),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        x.view().inject(this, getContentView());
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_un_collect, R.id.tv_keep_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_un_collect:
                // With no listener set, the first button just closes the dialog and nothing else
                // happens.
                if (mDelCollectListener != null) {
                    mDelCollectListener.onDelCollectListener(view);
                }
                dismiss();
                break;
            case R.id.tv_keep_collect:
                dismiss();
                break;
            default:
                break;
        }
    }

    private IDelCollectListener mDelCollectListener;

    public void setDelCollectListener(IDelCollectListener delCollectListener) {
        mDelCollectListener = delCollectListener;
    }


    public interface IDelCollectListener {
        void onDelCollectListener(View v);
    }
}

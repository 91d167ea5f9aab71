package com.raltedex.o2o.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * A fragment for pages that come into view later (tabs): init() runs once the view exists, and
 * initData() runs each time the page is shown to the user after that.
 */
public class BaseLazyFragment extends BaseFragment {

    private boolean mViewCreated;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mViewCreated) {
            initData();
        }
    }

    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        mViewCreated = false;
        super.onDestroyView();
    }
}

/*
 * Base of the app's fragments. It ties view setup, event-bus registration and one shared progress
 * dialog to the fragment lifecycle, so a subclass supplies only a layout id, an init() and its
 * onEventMainThread handlers. Registration made in onCreate is undone in onDestroy, which also
 * closes the dialog.
 */
package com.raltedex.o2o.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.library.dialog.SDDialogProgress;
import com.raltedex.o2o.activity.BaseActivity;
import com.sunday.eventbus.SDEventManager;

import org.xutils.x;

/**
 * Inflates onCreateContentView, injects the @ViewInject fields, and calls init() once
 * onCreateView has returned. Registered for events while alive.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Made on the first showProgressDialog and reused after that. It stays null if no dialog was
     * ever asked for, which dismissProgressDialog checks.
     */
    private SDDialogProgress mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDEventManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass must override onCreateContentView with a real layout id, because the base
        // value 0 names no layout resource and inflating it fails.
        View view = inflater.inflate(onCreateContentView(), container, false);
        // Fields are bound before the view is returned, so they are already set when onViewCreated
        // calls init().
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected int onCreateContentView() {
        return 0;
    }

    protected void init() {
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host activity is not a BaseActivity, and returns null
        // while getActivity() is null.
        return (BaseActivity) getActivity();
    }

    public void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new SDDialogProgress(getActivity());
        }
        mProgressDialog.setTextMsg(msg);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        SDEventManager.unregister(this);
        super.onDestroy();
    }
}

/*
 * Base of every screen, pairing each registration made in onCreate with its undo in onDestroy. One
 * progress dialog per screen is created on first use and reused. Repeated showProgressDialog calls
 * change the text of that one dialog instead of stacking new ones. onDestroy closes it before the
 * screen leaves the event bus and the manager.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltedex.library.common.SDActivityManager;
import com.raltedex.library.dialog.SDDialogProgress;
import com.raltedex.library.event.EOnActivityResult;
import com.sunday.eventbus.SDEventManager;

import java.util.List;

/**
 * Every screen: tracked by SDActivityManager and registered for events while alive; results that
 * come back are posted as EOnActivityResult.
 */
public class BaseActivity extends Activity {

    /**
     * Stays null until the first showProgressDialog; while it is null, dismissProgressDialog does
     * nothing.
     */
    private SDDialogProgress mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDActivityManager.getInstance().onCreate(this);
        SDEventManager.register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDEventManager.post(new EOnActivityResult(this, requestCode, resultCode, data));
    }

    /**
     * Leaves the manager's list first, so getLastActivity already names the screen below.
     */
    @Override
    public void finish() {
        SDActivityManager.getInstance().onDestroy(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        SDEventManager.unregister(this);
        // finish has already done this when the screen closed itself; this call covers screens the
        // system destroys without finish.
        SDActivityManager.getInstance().onDestroy(this);
        super.onDestroy();
    }

    public void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new SDDialogProgress(this);
        }
        // The text is set on every call, so a reused dialog shows the latest message.
        mProgressDialog.setTextMsg(msg);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public boolean isEmpty(CharSequence content) {
        return TextUtils.isEmpty(content);
    }

    public boolean isEmpty(List<?> list) {
        // Both null and an empty list count as empty.
        return list == null || list.isEmpty();
    }
}

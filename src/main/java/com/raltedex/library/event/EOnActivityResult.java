package com.raltedex.library.event;

import android.app.Activity;
import android.content.Intent;

/**
 * Posted by an activity when a result comes back to it, so its fragments can react.
 */
public class EOnActivityResult {

    public Activity activity;
    public int requestCode;
    public int resultCode;
    public Intent data;

    public EOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}

/*
 * Starts an activity from another activity, and does nothing when the intent is null.
 */
package com.raltedex.library.utils;

import android.app.Activity;
import android.content.Intent;

public class SDActivityUtil {

    public static void startActivity(Activity activity, Intent intent) {
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}

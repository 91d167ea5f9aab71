package com.raltedex.library.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created. An activity leaves the
 * list when it finishes or is destroyed.
 */
public class SDActivityManager {

    private static final SDActivityManager INSTANCE = new SDActivityManager();

    private final List<Activity> mActivities = new ArrayList<Activity>();

    public static SDActivityManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public void onDestroy(Activity activity) {
        mActivities.remove(activity);
    }

    public Activity getLastActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }
}

/*
 * Reads colors and strings from the application's resources, so callers need no context of their
 * own.
 */
package com.raltedex.library.utils;

import com.raltedex.o2o.app.App;

public class SDResourcesUtil {

    @SuppressWarnings("deprecation")
    public static int getColor(int colorRes) {
        return App.getApplication().getResources().getColor(colorRes);
    }

    public static String getString(int stringRes) {
        return App.getApplication().getString(stringRes);
    }
}

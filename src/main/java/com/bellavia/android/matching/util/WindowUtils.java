/*
 * Reads the default display's size in pixels through the window manager service, and the width and
 * height helpers each fetch a new size and return one of its two coordinates.
 */
package com.bellavia.android.matching.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class WindowUtils {

    public static Point getWindowSize(Context context) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            // getSize fills the passed Point in place rather than returning a new one.
            windowManager.getDefaultDisplay().getSize(size);
            return size;
    }

    public static int getWindowWidth(Context context) {
        return getWindowSize(context).x;
    }

    public static int getWindowHeight(Context context) {
        return getWindowSize(context).y;
    }
}

/*
 * Loads an app's icon and starts a given launcher activity by explicit package and class.
 */
package com.jalrinor.metro.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class TileUtils {

    public static Drawable getDrawable(Context context, ResolveInfo resolveInfo) {
        return resolveInfo.loadIcon(context.getPackageManager());
    }

    public static void startApp(Context context, String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An explicit class means only that activity can receive the intent.
        intent.setClassName(packageName, className);
        // Lets callers pass a context that isn't an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Reports whether the platform is Lollipop or later and whether this app holds usage access, which
 * needs that level.
 */
package com.jalrinor.gui.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ApplicationUtils {

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @SuppressLint("NewApi")
    public static boolean hasUsageAccessPermission(Context context) {
        // Below Lollipop the usage-stats op doesn't exist, so access is reported as missing.
        if (!hasLollipop()) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Any mode other than allowed, including the default mode, counts as no access.
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}

/*
 * Queries the package manager for launcher activities and wraps stored tiles as tile adapters
 * whose text is looked up each time it is asked for.
 */
package com.jalrinor.metro.lib.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalrinor.metro.lib.tile.container.ITileAdapter;

import java.util.List;

public class TileEntityUtils {

    // The launcher activities of one package, or of all packages when packageName is null.
    public static List<ResolveInfo> retrieveLauncherApps(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // A null package leaves the intent unrestricted, so every launcher activity matches.
        intent.setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    public static ResolveInfo retrieveResolveInfo(Context context, String packageName) {
        List<ResolveInfo> apps = retrieveLauncherApps(context, packageName);
        // First match only; null when the package has no launcher activity or isn't installed.
        return apps.isEmpty() ? null : apps.get(0);
    }

    // An app tile: its description is the app's label, or its package when it is gone.
    public static ITileAdapter retrieveContainer(final Context context, final TileEntity tileEntity) {
        return new ITileAdapter() {
            @Override
            public CharSequence getDescription() {
                // Looked up on every call, so a renamed or removed app shows without rebuilding
                // the adapter.
                PackageManager manager = context.getPackageManager();
                ComponentName component = new ComponentName(tileEntity.getPackageName(), tileEntity.getClassName());
                try {
                    // Label of the exact stored activity, not of the package's first launcher
                    // entry.
                    return manager.getActivityInfo(component, 0).loadLabel(manager);
                } catch (PackageManager.NameNotFoundException e) {
                    // Falls back to the package name when the component no longer resolves.
                    return tileEntity.getPackageName();
                }
            }
        };
    }
}

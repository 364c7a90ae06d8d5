/*
 * Installs Mail and Maps as launcher apps on the Robolectric package manager, starts the home
 * activity and prints each tile group's tile labels and whether favourites are shown. LauncherTest
 * uses install to create its apps.
 */
package com.jalrinor.metro10.launcher.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrinor.metro.lib.MetroHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The README's start: installs apps as a device has them, starts the launcher as Android does and
 * prints its home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static ComponentName install(String label) {
        // The package name comes from the label, so each app gets its own package while all share
        // one activity class name.
        ComponentName app = new ComponentName("com.example." + label, "com.example.Main");
        ShadowPackageManager manager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // loadLabel returns this label for the activity, so tiles and the drawer show Mail or
        // Maps.
        manager.addActivityIfNotPresent(app).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without the main and launcher filter, the launcher-app query would not find the
        // activity.
        manager.addIntentFilterForActivity(app, filter);
        return app;
    }

    @Test
    public void start() {
        install("Mail");
        install("Maps");
        // setupActivity runs create, start and resume, as a real launch does.
        MetroHomeActivity activity = Robolectric.setupActivity(MetroHomeActivity.class);
        ViewGroup home = activity.findViewById(R.id.homeContent);
        // One container per active tile group, printed in screen order.
        for (int group = 0; group < home.getChildCount(); group++) {
            ViewGroup grid = ((Category10AppGridViewContainer) home.getChildAt(group)).getGridView();
            System.out.print("Tile group " + (group + 1) + ":");
            for (int tile = 0; tile < grid.getChildCount(); tile++) {
                System.out.print(" [" + ((TextView) grid.getChildAt(tile)).getText() + "]");
            }
        }
        System.out.println("\nFavourites shown: " + activity.findViewById(R.id.main_content_favourite_container).isShown());
    }
}

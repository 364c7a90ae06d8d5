/*
 * Hosts one fragment in the content view and swaps it between home and app drawer. Each fragment
 * is created through the injection registry, so a class a product registers for the library
 * fragment is shown in its place.
 */
package com.jalrinor.metro.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalrinor.basic.registry.InjectionRegistry;
import com.jalrinor.metro.lib.views.fragments.MetroDrawerFragment;
import com.jalrinor.metro.lib.views.fragments.MetroHomeFragment;

/** The launcher activity: the registered home or app drawer. */
public class MetroHomeActivity extends FragmentActivity {

    /**
     * Which screen is shown; back handling reads it.
     */
    private MetroHomeMode mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchMode(MetroHomeMode.HOME);
    }

    public void switchMode(MetroHomeMode mode) {
        this.mode = mode;
        Class<? extends Fragment> type = mode == MetroHomeMode.HOME ? MetroHomeFragment.class : MetroDrawerFragment.class;
        // A new fragment on each switch; with nothing registered the library class itself is
        // created.
        Fragment fragment = InjectionRegistry.get().getInstance(type);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back from the drawer returns home instead of leaving the launcher.
        if (mode == MetroHomeMode.APPDRAWER) {
            switchMode(MetroHomeMode.HOME);
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * After the base application setup, registers the Metro 10 home and drawer fragments in the
 * injection registry as the classes to use for the base MetroHomeFragment and MetroDrawerFragment
 * types.
 */
package com.jalrinor.metro10.launcher.lib;

import com.jalrinor.basic.registry.InjectionRegistry;
import com.jalrinor.metro.lib.MetroLauncherLibApplication;
import com.jalrinor.metro.lib.views.fragments.MetroDrawerFragment;
import com.jalrinor.metro.lib.views.fragments.MetroHomeFragment;

public class Metro10LauncherLibApplication extends MetroLauncherLibApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        InjectionRegistry.get().registerClass(MetroHomeFragment.class, Metro10HomeFragment.class);
        InjectionRegistry.get().registerClass(MetroDrawerFragment.class, Metro10DrawerFragment.class);
    }
}

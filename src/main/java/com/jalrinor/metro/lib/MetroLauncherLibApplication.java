/*
 * Creates one database helper when the process starts, which views reach through the application
 * context to read tiles.
 */
package com.jalrinor.metro.lib;

import android.app.Application;

import com.jalrinor.metro.lib.data.MetroSQLDataSource;

/** Holds the launcher's database. */
public class MetroLauncherLibApplication extends Application {

    /**
     * Set in onCreate and null before it runs.
     */
    private MetroSQLDataSource datasource;

    @Override
    public void onCreate() {
        super.onCreate();
        datasource = new MetroSQLDataSource(this);
    }

    public MetroSQLDataSource getDatasource() {
        return datasource;
    }
}

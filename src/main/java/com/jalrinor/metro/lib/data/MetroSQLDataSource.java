/*
 * Creates the SQLite database with a tile_group table and a tile table whose rows point at a group
 * through group_id, and seeds a first group holding every launcher app. The table objects keep
 * this helper and open the database through it, so onCreate, and the seeding with it, runs at the
 * first read or write rather than at construction.
 */
package com.jalrinor.metro.lib.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The tile groups and their tiles; a new database starts with the default data. */
public class MetroSQLDataSource extends SQLiteOpenHelper {

    private final Context context;
    /**
     * Both table objects receive this helper during field initialization and only store it.
     */
    private final TileGroupSQLTable tileGroupTable = new TileGroupSQLTable(this);
    private final TileSQLTable tileTable = new TileSQLTable(this);

    public MetroSQLDataSource(Context context) {
        super(context, "metro.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tile_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, position INTEGER, active INTEGER)");
        db.execSQL("CREATE TABLE tile (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER, package TEXT, class TEXT, position INTEGER)");
        // Seeds through the db passed in, since calling getWritableDatabase from inside onCreate
        // would recurse into the open in progress and fail.
        initData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public TileGroupSQLTable getTileGroupTable() {
        return tileGroupTable;
    }

    public TileSQLTable getTileTable() {
        return tileTable;
    }

    /**
     * Adds another default group on the open database; each call inserts a new group rather than
     * replacing one.
     */
    public void initData() {
        initData(getWritableDatabase());
    }

    private void initData(SQLiteDatabase db) {
        ContentValues group = new ContentValues();
        group.put("name", "Start");
        group.put("position", 0);
        group.put("active", 1);
        // The autoincrement id of the new group, which ties each seeded tile to it.
        long groupId = db.insert("tile_group", null, group);
        // Tiles get positions 0, 1, 2 and so on in the order the package manager returns the apps.
        int position = 0;
        for (ResolveInfo app : TileEntityUtils.retrieveLauncherApps(context, null)) {
            db.execSQL("INSERT INTO tile (group_id, package, class, position) VALUES (?, ?, ?, ?)",
                    new Object[]{groupId, app.activityInfo.packageName, app.activityInfo.name, position++});
        }
    }
}

/*
 * Reads every tile row, sorted by group and then by position within a group.
 */
package com.jalrinor.metro.lib.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class TileSQLTable {

    private final SQLiteOpenHelper helper;

    public TileSQLTable(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<TileEntity> getAllData() {
        Cursor cursor = helper.getReadableDatabase().query("tile", null, null, null, null, null, "group_id, position");
        List<TileEntity> result = new ArrayList<TileEntity>();
        while (cursor.moveToNext()) {
            // Columns 1 to 3 are group_id, package and class; _id and position are not kept.
            result.add(new TileEntity(cursor.getLong(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return result;
    }
}

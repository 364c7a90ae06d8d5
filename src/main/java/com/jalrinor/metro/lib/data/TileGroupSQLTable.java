/*
 * Reads tile groups marked active, ordered by position, and wraps SQLite failures in a checked
 * exception.
 */
package com.jalrinor.metro.lib.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrinor.basic.network.sqllite.SQLTableException;

import java.util.ArrayList;
import java.util.List;

public class TileGroupSQLTable {

    private final SQLiteOpenHelper helper;

    public TileGroupSQLTable(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<TileGroupEntity> getAllActiveData() throws SQLTableException {
        try {
            // Only rows whose active column equals 1 match; groups stored with 0 are left out.
            Cursor cursor = helper.getReadableDatabase().query("tile_group", null, "active = ?", new String[]{"1"}, null, null, "position");
            List<TileGroupEntity> result = new ArrayList<TileGroupEntity>();
            while (cursor.moveToNext()) {
                // Column 0 is _id, because the query selects all columns in table order.
                result.add(new TileGroupEntity(cursor.getLong(0)));
            }
            cursor.close();
            return result;
        } catch (SQLiteException e) {
            throw new SQLTableException(e);
        }
    }
}

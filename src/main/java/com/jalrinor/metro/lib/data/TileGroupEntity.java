/*
 * A tile group reduced to its database id.
 */
package com.jalrinor.metro.lib.data;

public class TileGroupEntity {

    private final long id;

    public TileGroupEntity(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}

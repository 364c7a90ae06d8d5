/*
 * Immutable tile row: the group it belongs to and the package and activity class it launches.
 */
package com.jalrinor.metro.lib.data;

public class TileEntity {

    /**
     * Matches tile_group._id; grids compare it with their group's id.
     */
    private final long groupId;
    private final String packageName;
    private final String className;

    public TileEntity(long groupId, String packageName, String className) {
        this.groupId = groupId;
        this.packageName = packageName;
        this.className = className;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }
}

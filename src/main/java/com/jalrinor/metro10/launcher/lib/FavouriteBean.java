/*
 * Holds one row of the home favourites list: a separator, a home tile or a resolved app. The
 * adapter checks the separator flag first, then the ResolveInfo, then the tile, so only the first
 * match is shown.
 */
package com.jalrinor.metro10.launcher.lib;

import android.content.pm.ResolveInfo;

import com.jalrinor.metro.lib.data.TileEntity;

public class FavouriteBean {

    private TileEntity tileEntity;
    private boolean seperator;
    private ResolveInfo resolveInfo;

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public TileEntity getTileEntity() {
        return tileEntity;
    }

    public void setTileEntity(TileEntity tileEntity) {
        this.tileEntity = tileEntity;
    }

    public boolean isSeperator() {
        return seperator;
    }

    public void setSeperator(boolean seperator) {
        this.seperator = seperator;
    }
}

/*
 * The text a tile shows; implementations may compute it on each call.
 */
package com.jalrinor.metro.lib.tile.container;

public interface ITileAdapter {

    CharSequence getDescription();
}

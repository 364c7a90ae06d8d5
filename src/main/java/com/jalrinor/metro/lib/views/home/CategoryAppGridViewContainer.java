/*
 * A linear layout that creates one CategoryAppGridView in every constructor and passes the tile
 * group through to it.
 */
package com.jalrinor.metro.lib.views.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalrinor.metro.lib.data.TileGroupEntity;

/** Holds the grid of one tile group. */
public class CategoryAppGridViewContainer extends LinearLayout {

    protected CategoryAppGridView gridView;

    public CategoryAppGridViewContainer(Context context) {
        super(context);
        init();
    }

    public CategoryAppGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryAppGridViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from every constructor, so gridView is set before any caller can reach it; calling it
     * again adds a second grid and replaces the reference.
     */
    public void init() {
        gridView = new CategoryAppGridView(getContext());
        addView(gridView);
    }

    public CategoryAppGridView getGridView() {
        return gridView;
    }

    public void setTileGroup(TileGroupEntity tileGroup) {
        // The grid keeps the group; its tiles are loaded only when performInit runs.
        gridView.setTileGroup(tileGroup);
    }
}

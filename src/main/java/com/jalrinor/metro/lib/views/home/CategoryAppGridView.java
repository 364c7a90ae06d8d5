/*
 * Two-column grid that, once given a tile group, loads all tiles from the application's database,
 * keeps those of that group and adds a coloured text view for each, which starts the tile's app on
 * tap.
 */
package com.jalrinor.metro.lib.views.home;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.jalrinor.metro.lib.MetroLauncherLibApplication;
import com.jalrinor.metro.lib.data.TileEntity;
import com.jalrinor.metro.lib.data.TileEntityUtils;
import com.jalrinor.metro.lib.data.TileGroupEntity;
import com.jalrinor.metro.lib.utils.TileUtils;

/** The tiles of one group; a tap starts the tile's app. */
public class CategoryAppGridView extends GridLayout {

    private TileGroupEntity tileGroup;

    public CategoryAppGridView(Context context) {
        super(context);
        setColumnCount(2);
        setUseDefaultMargins(true);
    }

    public void setTileGroup(TileGroupEntity tileGroup) {
        this.tileGroup = tileGroup;
    }

    /**
     * Needs setTileGroup first, and an application context that is the launcher application; views
     * are appended to any already present.
     */
    public void performInit() {
        final Context context = getContext();
        MetroLauncherLibApplication application = (MetroLauncherLibApplication) context.getApplicationContext();
        // Filters by group here rather than in SQL; the query's group and position order is kept
        // within the group.
        for (final TileEntity tile : application.getDatasource().getTileTable().getAllData()) {
            if (tile.getGroupId() == tileGroup.getId()) {
                TextView tileView = new TextView(context);
                tileView.setText(TileEntityUtils.retrieveContainer(context, tile).getDescription());
                // Fixed opaque background colour for every tile.
                tileView.setBackgroundColor(0xFF1BA1E2);
                tileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the stored component directly, not the package's first launcher
                        // entry.
                        TileUtils.startApp(context, tile.getPackageName(), tile.getClassName());
                    }
                });
                addView(tileView);
            }
        }
    }
}

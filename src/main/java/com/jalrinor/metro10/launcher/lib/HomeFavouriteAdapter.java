/*
 * Feeds the home favourites list. On construction it builds the list once: a leading separator, up
 * to five tiles from the tile table, then recently used apps. It binds each row to the item
 * layout. Recent apps come from usage statistics on Lollipop and later when usage access is
 * granted, and otherwise from the activity manager's recent tasks. Binding picks the row kind from
 * the FavouriteBean, and a click opens either a preview of the app or the usage access settings.
 */
package com.jalrinor.metro10.launcher.lib;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrinor.basic.utils.Logger;
import com.jalrinor.gui.utils.ApplicationUtils;
import com.jalrinor.metro.lib.MetroLauncherLibApplication;
import com.jalrinor.metro.lib.PreviewActivity;
import com.jalrinor.metro.lib.data.TileEntity;
import com.jalrinor.metro.lib.data.TileEntityUtils;
import com.jalrinor.metro.lib.tile.container.ITileAdapter;
import com.jalrinor.metro.lib.utils.TileUtils;
import com.jalrinor.metro.lib.views.general.Win8RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class HomeFavouriteAdapter extends Win8RecyclerView.Adapter<HomeFavouriteAdapter.ViewHolder> implements Filterable {

    private static final String TAG = Logger.makeLogTag(HomeFavouriteAdapter.class);
    /**
     * Rows in display order; position i in the list is adapter position i.
     */
    private List<FavouriteBean> mData;
    private Context context;

    public HomeFavouriteAdapter(Context context) {
        this.context = context;
        // The list is built synchronously here, so the database and system queries run on the
        // constructing thread.
        mData = retrieveFavourites();
    }

    @SuppressLint("NewApi")
    private synchronized List<FavouriteBean> retrieveFavourites() {
        List<FavouriteBean> result = new ArrayList<FavouriteBean>();
        FavouriteBean separator = new FavouriteBean();
        separator.setSeperator(true);
        result.add(separator);

        MetroLauncherLibApplication metroApplication = (MetroLauncherLibApplication) context.getApplicationContext();
        List<TileEntity> tiles = metroApplication.getDatasource().getTileTable().getAllData();

        // The bound i <= 4 keeps at most five tiles, indices 0 to 4; with three tiles, only three
        // are added.
        for (int i = 0; i < tiles.size() && i <= 4; i++) {
            FavouriteBean tileItem = new FavouriteBean();
            tileItem.setTileEntity(tiles.get(i));
            result.add(tileItem);
        }

        separator = new FavouriteBean();
        separator.setSeperator(true);

        boolean hasLollipop = ApplicationUtils.hasLollipop();
        boolean hasUsageAccess = ApplicationUtils.hasUsageAccessPermission(context);

        // Both checks must pass; if either fails, control goes to the recent tasks branch.
        if (hasLollipop && hasUsageAccess) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // The stats from time 0 up to now, aggregated to one per package.
            Collection<UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(0, time).values();
            if (stats != null) {
                // The map is keyed by last-used time in reverse, so iteration runs from the newest
                // use to the oldest. Two packages with the same millisecond keep only the one put last.
                SortedMap<Long, UsageStats> statsByLastUse = new TreeMap<Long, UsageStats>(Collections.reverseOrder());
                for (UsageStats usageStats : stats) {
                    statsByLastUse.put(usageStats.getLastTimeUsed(), usageStats);
                }
                int count = 0;
                for (UsageStats value : statsByLastUse.values()) {
                    String packageName = value.getPackageName();
                    // Packages without a resolvable entry are skipped and do not count toward the
                    // limit.
                    ResolveInfo resolveInfo = TileEntityUtils.retrieveResolveInfo(context, packageName);
                    if (resolveInfo != null) {
                        FavouriteBean tileItem = new FavouriteBean();
                        tileItem.setResolveInfo(resolveInfo);
                        result.add(tileItem);
                        count++;
                        // count is checked after the add, so the list stops at eleven apps: the
                        // eleventh raises count to 11, which is greater than 10.
                        if (count > 10) {
                            return result;
                        }
                    }
                }
                return result;
            }
        } else {

            ActivityManager tasksManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most 12 recent tasks with no flags; the filter below can leave fewer.
            List<ActivityManager.RecentTaskInfo> recentTasks = tasksManager.getRecentTasks(12, 0);

            PackageManager manager = context.getPackageManager();

            for (ActivityManager.RecentTaskInfo recent : recentTasks) {

                final Intent intent = recent.baseIntent;
                // Only tasks started by a MAIN intent without the home category are kept, so
                // home-screen tasks are not listed.
                if (Intent.ACTION_MAIN.equals(intent.getAction())
                        && !intent.hasCategory(Intent.CATEGORY_HOME)) {
                    // Intents the package manager cannot resolve are dropped.
                    ResolveInfo resolveInfo = manager.resolveActivity(intent, 0);
                    if (resolveInfo != null) {
                        FavouriteBean tileItem = new FavouriteBean();
                        tileItem.setResolveInfo(resolveInfo);
                        result.add(tileItem);
                    }
                }

            }

        }

        return result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        Context context = viewGroup.getContext();
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_favourite, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setData(List<FavouriteBean> mData) {
        // Swaps the list that getItemCount and onBindViewHolder read.
        this.mData = mData;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        View contentView = viewHolder.contentView;
        TextView titleView = viewHolder.titleView;
        ImageView imageView = viewHolder.imageView;
        View seperatorView = viewHolder.seperatorView;
        FavouriteBean bean = mData.get(i);
        // Holders are recycled, so both views are reset to the content state before the row kind
        // is applied.
        contentView.setVisibility(View.VISIBLE);
        seperatorView.setVisibility(View.GONE);

        // A separator row hides the content and shows only the divider view.
        if (bean.isSeperator()) {
            contentView.setVisibility(View.GONE);
            seperatorView.setVisibility(View.VISIBLE);
        } else if (bean.getResolveInfo() != null) {
            final ResolveInfo resolveInfo = bean.getResolveInfo();
            // Icon and label come from the ResolveInfo; the click opens the preview for that same
            // app, captured as a final local.
            imageView.setImageDrawable(TileUtils.getDrawable(context, resolveInfo));
            titleView.setText(resolveInfo.loadLabel(context.getPackageManager()));

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreviewActivity.show(context, resolveInfo);
                }
            });
        } else if (bean.getTileEntity() != null) {
            TileEntity tileEntity = bean.getTileEntity();
            // Tile rows take their title from the description of the adapter resolved for the
            // tile.
            ITileAdapter tileAdapter = TileEntityUtils.retrieveContainer(context, tileEntity);
            titleView.setText(tileAdapter.getDescription());
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on a tile row opens the system usage access settings; NEW_TASK lets
                    // startActivity work from any context, including a non-activity one.
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Separators are counted too, so a list with no tiles or apps still reports 1.
        return mData.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Caches the item views, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        TextView titleView;
        ImageView imageView;
        View imageContainerView;
        View seperatorView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.favourite_container);
            titleView = itemView.findViewById(R.id.favourite_text);
            imageView = itemView.findViewById(R.id.favourite_image);
            imageContainerView = itemView.findViewById(R.id.favourite_image_container);
            seperatorView = itemView.findViewById(R.id.favourite_seperator);
        }

    }

}

/*
 * Customises the shared Metro home fragment. It adds a favourites list, shown only with usage
 * access and at least one tile or app. It also builds one grid container per active tile group and
 * installs a swipe adapter whose upward swipe switches to the app drawer. onCreateView fills the
 * favourites list once, and onResume only re-decides its visibility. Watch and charm bar setup are
 * left empty.
 */
package com.jalrinor.metro10.launcher.lib;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrinor.basic.network.sqllite.SQLTableException;
import com.jalrinor.basic.utils.ListUtils;
import com.jalrinor.basic.utils.Logger;
import com.jalrinor.gui.utils.ApplicationUtils;
import com.jalrinor.metro.lib.MetroHomeActivity;
import com.jalrinor.metro.lib.MetroHomeMode;
import com.jalrinor.metro.lib.MetroLauncherLibApplication;
import com.jalrinor.metro.lib.data.MetroSQLDataSource;
import com.jalrinor.metro.lib.data.TileGroupEntity;
import com.jalrinor.metro.lib.data.TileGroupSQLTable;
import com.jalrinor.metro.lib.dialog.UsageStatsQuestion;
import com.jalrinor.metro.lib.views.fragments.MetroHomeFragment;
import com.jalrinor.metro.lib.views.home.CategoryAppGridView;

import java.util.List;

public class Metro10HomeFragment extends MetroHomeFragment {

    private static final String TAG = Logger.makeLogTag(Metro10HomeFragment.class);
    private RecyclerView recyclerView;
    private View favouriteContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // The favourites code runs only when the layout has the container view.
        favouriteContainer = result.findViewById(R.id.main_content_favourite_container);
        recyclerView = result.findViewById(R.id.main_content_favourite);
        FragmentActivity activity = getActivity();
        if (favouriteContainer != null) {
            boolean hasAccess = ApplicationUtils.hasUsageAccessPermission(activity);
            // Without usage access the adapter is never created, so the list stays empty even if
            // access is granted later; onResume then keeps it hidden because the adapter is null.
            if (hasAccess) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(layoutManager);
                HomeFavouriteAdapter adapter = new HomeFavouriteAdapter(activity);
                recyclerView.setAdapter(adapter);
                // The check is > 1 because the adapter always holds a leading separator; a count
                // of 1 means no tile or app was found.
                if (adapter.getItemCount() > 1) {
                    favouriteContainer.setVisibility(View.VISIBLE);
                } else {
                    favouriteContainer.setVisibility(View.GONE);
                }
            } else {
                favouriteContainer.setVisibility(View.GONE);
            }
        }
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the activity to UsageStatsQuestion each time the view is created.
        UsageStatsQuestion.get().appLaunched(getActivity());
    }

    /**
     * Left empty, so no watch update runs in this variant.
     */
    @Override
    protected void updateWatch() {
    }

    @Override
    protected void initCharmbar() {
    }

    /**
     * Sets the inherited swipeAdapter so the base fragment uses the Metro 10 swipe handling.
     */
    @Override
    protected void initSwipeAdapter() {
        swipeAdapter = new Metro10HomeSwipeAdapter();
    }

    @Override
    protected void initCategoryAppViews() {
        // The resource dimension in pixels, truncated to int.
        final int margin = (int) getResources().getDimension(R.dimen.metro_grid_margin);
        MetroHomeActivity activity = (MetroHomeActivity) getActivity();
        MetroLauncherLibApplication application = (MetroLauncherLibApplication) activity.getApplication();
        MetroSQLDataSource dataSource = application.getDatasource();
        TileGroupSQLTable sqlTable = dataSource.getTileGroupTable();

        try {
            List<TileGroupEntity> groups = sqlTable.getAllActiveData();
            // If no active group exists, the data source is initialised once and read again; a
            // second empty result just adds no groups.
            if (ListUtils.isNullOrEmpty(groups)) {
                // Strange, but should not happen
                dataSource.initData();
                Log.w(TAG, "Don't know why, but data should already be initialized");
                groups = sqlTable.getAllActiveData();
            }

            int count = 0;
            for (TileGroupEntity tileGroupEntity : groups) {
                Category10AppGridViewContainer gridViewContainer = new Category10AppGridViewContainer(getActivity());

                // Every group after the first gets a left padding of twice the margin, so a margin
                // of 8 px gives a 16 px left padding.
                if (count > 0) {
                    gridViewContainer.setPadding(margin * 2, 0, 0, 0);
                }
                CategoryAppGridView gridView = gridViewContainer.getGridView();
                // The group is assigned to the container before performInit is called on its grid.
                gridViewContainer.setTileGroup(tileGroupEntity);
                gridView.performInit();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // homeContent is the inherited parent; groups are appended in the order the table
                // returns them.
                homeContent.addView(gridViewContainer, params);
                count++;
            }
        } catch (SQLTableException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // This is checked on every resume, so revoking usage access in system settings takes effect
        // on return; the list shows only if onCreateView filled it.
        if (favouriteContainer != null) {
            boolean hasAccess = ApplicationUtils.hasUsageAccessPermission(activity);
            if (hasAccess && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 1) {
                favouriteContainer.setVisibility(View.VISIBLE);
            } else {
                favouriteContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Swipe handling for the home screen; init enables the bottom swipe.
     */
    protected class Metro10HomeSwipeAdapter extends MetroHomeSwipeAdapter {

        protected Metro10HomeSwipeAdapter() {
            super();
        }

        @Override
        protected void init() {
            setBotEnabled(true);
        }

        @Override
        public void onBottomToTopSwipe() {
            // The app bar is hidden first; the mode switch happens only when the host is a
            // MetroHomeActivity.
            appBar.hide();
            Activity activity = Metro10HomeFragment.this.getActivity();

            if (activity instanceof MetroHomeActivity) {
                MetroHomeActivity metroHomeActivity = (MetroHomeActivity) activity;
                metroHomeActivity.switchMode(MetroHomeMode.APPDRAWER);
            }

        }

        @Override
        public void hideViews() {
            appBar.hide();
        }
    }
}

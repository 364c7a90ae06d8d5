/*
 * Robolectric tests that drive the launcher activity end to end. Mail and Maps are installed as
 * launcher apps for each test through Start.install, the home activity is built from a controller,
 * and the tests check behaviour through views, started intents, app-op modes and usage-stats
 * records. Helpers idle the main looper before reading started intents or the shown fragment,
 * since fragment commits and clicks post work to it. The classes checked include
 * Metro10HomeFragment, Metro10DrawerFragment and Category10AppGridViewContainer, which the library
 * activity shows in place of its own.
 */
package com.jalrinor.metro10.launcher.lib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrinor.metro.lib.MetroHomeActivity;
import com.jalrinor.metro.lib.MetroLauncherLibApplication;
import com.jalrinor.metro.lib.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Cast to MetroLauncherLibApplication in the tests, so the test application is that class.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Installed in field initializers, so both apps exist before any test body runs and before the
     * database is first opened and seeded.
     */
    private final ComponentName mail = Start.install("Mail");
    private final ComponentName maps = Start.install("Maps");
    /**
     * Built but not created; each test calls setup, which runs create, start and resume.
     */
    private final ActivityController<MetroHomeActivity> controller = Robolectric.buildActivity(MetroHomeActivity.class);

    /**
     * Sets the usage-stats app-op mode for this app's own uid and package, which the launcher
     * reads.
     */
    private void setUsageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Adds a usage record for the component's package with first, last and last-used times all
     * equal to time.
     */
    private void used(ComponentName component, long time) {
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(component.getPackageName())
                        .setFirstTimeStamp(time).setLastTimeStamp(time).setLastTimeUsed(time).build());
    }

    private Intent nextStarted() {
        // Idling lets posted starts finish before the next started intent is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private Fragment shown() {
        shadowOf(getMainLooper()).idle();
        // The fragment now held by the content container.
        return controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * group is a child index inside homeContent, where each active group gets one container.
     */
    private ViewGroup grid(int group) {
        ViewGroup home = controller.get().findViewById(R.id.homeContent);
        return ((Category10AppGridViewContainer) home.getChildAt(group)).getGridView();
    }

    @Test
    public void startShowsMetro10HomeWithoutQuestionWhenAccessIsGranted() {
        controller.setup();
        // The library activity shows the product's home fragment in place of the base one.
        assertTrue(shown() instanceof Metro10HomeFragment);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeShowsOneGridPerActiveGroupAndTileTapStartsApp() {
        // Opening for write creates and seeds the database: group 1 with one tile per installed
        // launcher app.
        SQLiteDatabase database = ((MetroLauncherLibApplication) app).getDatasource().getWritableDatabase();
        // Columns are _id, name, position and active: group 2 is active at position 1.
        database.execSQL("INSERT INTO tile_group VALUES (?, 'Group', ?, ?)", new Object[]{2, 1, 1});
        // Group 3 is inactive, so home must leave it out.
        database.execSQL("INSERT INTO tile_group VALUES (?, 'Group', ?, ?)", new Object[]{3, 2, 0});
        // One Maps tile in group 2 at position 0; NULL lets _id autoincrement.
        database.execSQL("INSERT INTO tile VALUES (NULL, 2, ?, ?, 0)", new Object[]{maps.getPackageName(), maps.getClassName()});
        ViewGroup home = controller.setup().get().findViewById(R.id.homeContent);
        // Seeded group 1 and group 2 give two containers; inactive group 3 gives none.
        assertEquals(2, home.getChildCount());
        assertEquals(0, home.getChildAt(0).getPaddingLeft());
        // The first container has no left padding and later ones get twice the grid margin.
        assertEquals(2 * (int) app.getResources().getDimension(R.dimen.metro_grid_margin), home.getChildAt(1).getPaddingLeft());
        // Group 1 holds three seeded tiles, so the package manager reports one launcher activity
        // besides Mail and Maps.
        assertEquals(3, grid(0).getChildCount());
        assertEquals("Maps", text(grid(1).getChildAt(0)));
        grid(1).getChildAt(0).performClick();
        // The tap starts the tile's exact component.
        assertEquals(maps, nextStarted().getComponent());
    }

    @Test
    public void noActiveGroupWritesAndShowsTheDefaultGroup() {
        ((MetroLauncherLibApplication) app).getDatasource().getWritableDatabase().execSQL("DELETE FROM tile_group");
        // With no active group left, home writes a default group again; AUTOINCREMENT gives it a
        // new id, so the old tiles still tied to group 1 don't appear twice.
        ViewGroup home = controller.setup().get().findViewById(R.id.homeContent);
        assertEquals(1, home.getChildCount());
        // The rewritten group's first tile is Mail.
        assertEquals("Mail", text(grid(0).getChildAt(0)));
    }

    private RecyclerView favourites() {
        // Mail used at 1000, Maps at 2000 and Mail again at 3000, so Mail is the most recent;
        // records are added before setup reads them.
        used(mail, 1000);
        used(maps, 2000);
        used(mail, 3000);
        return controller.setup().get().findViewById(R.id.main_content_favourite);
    }

    @Test
    public void favouritesListRecentAppsNewestFirstAndFollowUsageAccess() {
        RecyclerView list = favourites();
        // Six rows, with the apps in the last two: Mail, then Maps.
        assertEquals(6, list.getChildCount());
        // Row 0 shows its separator.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.favourite_seperator).getVisibility());
        assertEquals("Mail", text(list.getChildAt(4).findViewById(R.id.favourite_text)));
        assertEquals("Maps", text(list.getChildAt(5).findViewById(R.id.favourite_text)));
        View container = controller.get().findViewById(R.id.main_content_favourite_container);
        // Revoking access and cycling pause and resume hides the favourites; granting and cycling
        // again shows them, so visibility is checked on resume.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        controller.pause().resume();
        assertEquals(View.GONE, container.getVisibility());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        assertEquals(View.VISIBLE, container.getVisibility());

        HomeFavouriteAdapter adapter = (HomeFavouriteAdapter) list.getAdapter();
        // A holder bound to row 0 and then reused for row 1 must undo row 0's state: its separator
        // is hidden and its title reads Mail.
        HomeFavouriteAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.seperatorView.getVisibility());
        assertEquals("Mail", text(holder.titleView));
        // Tapping that row's content opens the usage access settings screen.
        holder.contentView.performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void favouriteTapOpensPreviewThatStartsTheApp() {
        // Row 5 is Maps; its tap opens PreviewActivity rather than starting the app.
        favourites().getChildAt(5).findViewById(R.id.favourite_container).performClick();
        Intent intent = nextStarted();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The preview is built from the captured intent, so it receives the ResolveInfo extra.
        ViewGroup preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get().findViewById(android.R.id.content);
        assertEquals("Maps", text(preview.getChildAt(0)));
        preview.getChildAt(0).performClick();
        // The preview's tap starts the Maps component itself.
        assertEquals(maps, nextStarted().getComponent());
    }

    @Test
    public void questionAskedWhileUsageAccessIsMissingUntilAnsweredNo() {
        // Access is missing before setup, so the activity starts with favourites hidden and the
        // question showing.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        View container = controller.setup().get().findViewById(R.id.main_content_favourite_container);
        assertEquals(View.GONE, container.getVisibility());
        // Yes opens settings but stores nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        // Favourites stay hidden in this activity even after access is granted and it resumes.
        assertEquals(View.GONE, container.getVisibility());
        // A new launch asks again because Yes stored no decline; pressing No there stores one.
        Robolectric.setupActivity(MetroHomeActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Clearing recorded dialogs lets the final check see only dialogs from the next launch.
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(MetroHomeActivity.class);
        // After No, the next launch shows no question.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * One motion event near the right edge at height y; down and up share the same x, so only
     * vertical movement counts.
     */
    private static void touch(View view, int action, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() - 1, y, 0));
    }

    @Test
    public void swipeUpFromBottomEdgeOpensDrawerAndBackReturnsHome() {
        View home = controller.setup().get().findViewById(android.R.id.content);
        // Down one pixel above the bottom lies inside the tenth-height edge band; with height 1000
        // it is at 999, above the 900 limit.
        touch(home, MotionEvent.ACTION_DOWN, home.getHeight() - 1);
        // Up at mid height rises from 999 to 500, a rise of 499 against an edge of 100, which
        // counts as an upward swipe.
        touch(home, MotionEvent.ACTION_UP, home.getHeight() / 2);
        // The swipe also hides the action bar.
        assertFalse(controller.get().getActionBar().isShowing());
        assertTrue(shown() instanceof Metro10DrawerFragment);
        ListView drawer = (ListView) shown().getView();
        // Drawer rows are sorted by label, so Mail comes first.
        assertEquals("Mail", drawer.getItemAtPosition(0).toString());
        shadowOf(drawer).performItemClick(0);
        assertEquals(mail, nextStarted().getComponent());
        // Back from the drawer brings the home fragment back rather than closing the activity.
        controller.get().onBackPressed();
        assertTrue(shown() instanceof Metro10HomeFragment);
    }
}

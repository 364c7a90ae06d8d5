/*
 * On each launch, shows a dialog asking for usage access when the platform supports it, access is
 * missing and the user hasn't declined. Yes opens the usage-access settings screen; No stores a
 * flag in private preferences that stops all later prompts. Closing the dialog without a button
 * stores nothing, so the question returns on the next launch.
 */
package com.jalrinor.metro.lib.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.jalrinor.gui.utils.ApplicationUtils;
import com.jalrinor.metro.lib.R;

/** Asks for usage access while it is missing, until answered No. */
public class UsageStatsQuestion {

    private static final String PREFERENCES = "usage_stats_question";
    private static final String KEY_DECLINED = "declined";
    /**
     * One shared instance holding no state; the decline flag lives in preferences.
     */
    private static final UsageStatsQuestion INSTANCE = new UsageStatsQuestion();

    public static UsageStatsQuestion get() {
        return INSTANCE;
    }

    public void appLaunched(final Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Checked on every call, so granting access in settings silences the dialog without
        // anything being stored.
        if (!ApplicationUtils.hasLollipop() || ApplicationUtils.hasUsageAccessPermission(activity)
                || preferences.getBoolean(KEY_DECLINED, false)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.usage_stats_question_title)
                .setMessage(R.string.usage_stats_question_message)
                .setPositiveButton(R.string.usage_stats_question_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only opens settings; the answer isn't recorded, so the dialog shows
                        // again on the next launch while access is still missing.
                        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.usage_stats_question_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes in the background; the in-memory value changes at once, so
                        // a launch right after already sees it.
                        preferences.edit().putBoolean(KEY_DECLINED, true).apply();
                    }
                })
                .show();
    }
}

/*
 * Started through show with an app's ResolveInfo in the intent. onCreate reads it back and builds
 * a single text view with the app's icon above its label, and a tap on it starts that app's
 * activity.
 */
package com.jalrinor.metro.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrinor.metro.lib.utils.TileUtils;

/** Shows an app's icon and label; a tap starts it. */
public class PreviewActivity extends Activity {

    /**
     * Extra key shared by show and onCreate.
     */
    private static final String EXTRA_RESOLVE_INFO = "resolveInfo";

    public static void show(Context context, ResolveInfo resolveInfo) {
        Intent intent = new Intent(context, PreviewActivity.class);
        // ResolveInfo is Parcelable, so it travels inside the intent.
        intent.putExtra(EXTRA_RESOLVE_INFO, resolveInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ResolveInfo resolveInfo = getIntent().getParcelableExtra(EXTRA_RESOLVE_INFO);
        TextView view = new TextView(this);
        view.setText(resolveInfo.loadLabel(getPackageManager()));
        // The icon goes in the top slot, above the label text.
        view.setCompoundDrawablesWithIntrinsicBounds(null, TileUtils.getDrawable(this, resolveInfo), null, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the exact component the preview was built for, in a new task.
                TileUtils.startApp(PreviewActivity.this, resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            }
        });
        setContentView(view);
    }
}

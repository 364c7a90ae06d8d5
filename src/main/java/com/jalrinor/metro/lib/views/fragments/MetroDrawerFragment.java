/*
 * Builds a list of every launcher app sorted by display name, with the labels in the same order as
 * the apps. A row position then indexes straight into the app list, and a tap starts that app's
 * activity.
 */
package com.jalrinor.metro.lib.views.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrinor.metro.lib.data.TileEntityUtils;
import com.jalrinor.metro.lib.utils.TileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The launchable apps by label; a tap starts one. */
public class MetroDrawerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Context context = getActivity();
        PackageManager manager = context.getPackageManager();
        final List<ResolveInfo> apps = TileEntityUtils.retrieveLauncherApps(context, null);
        // Sorting before the labels are built keeps labels and apps aligned by index; sorting only
        // the labels would start the wrong app on tap.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(manager));
        List<CharSequence> labels = new ArrayList<CharSequence>();
        for (ResolveInfo app : apps) {
            labels.add(app.loadLabel(manager));
        }
        ListView listView = new ListView(context);
        // Plain one-line text rows, without icons.
        listView.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches apps because the labels were added from the sorted list one for
                // one.
                ResolveInfo app = apps.get(position);
                TileUtils.startApp(context, app.activityInfo.packageName, app.activityInfo.name);
            }
        });
        return listView;
    }
}

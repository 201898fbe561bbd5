/*
 * Lets the user pick an installed app for one gesture slot and stores its package name before
 * closing the hosting activity. onCreateView restores the slot from saved state and starts
 * LoadApp, an AsyncTask that shows a loading indicator, collects the app list off the main thread
 * through AppUtil_Navigation and then builds the adapter. The click handler maps pos (bottom, left
 * or right) and type (typehold or typequick) to one of six SharePre stores. It uses the same
 * mapping as the action picker, but stores package names instead of action names.
 */
package com.welridor.xbarnavigation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welridor.xbarnavigation.AppUtil_Navigation;
import com.welridor.xbarnavigation.R;
import com.welridor.xbarnavigation.adapter.AppAdapter_Nav;
import com.welridor.xbarnavigation.data.AppInfo_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightQuick_Navigation;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * ValidFragment is suppressed because type and pos are passed through a constructor with
 * arguments. The system rebuilds the fragment through the empty constructor and hands type and
 * pos back in the saved state.
 */
@SuppressLint("ValidFragment")
public class AppFragment_Nav extends Fragment {

    private View view;
    private RecyclerView rvApp;
    private ArrayList<AppInfo_Navigation> listApp = new ArrayList<>();
    private AppAdapter_Nav appAdapter;
    /**
     * Loading indicator shown in place of the list while LoadApp runs.
     */
    private AVLoadingIndicatorView load;
    private Activity activity;
    private String type = "";
    private String pos = "";


    public AppFragment_Nav() {
    }

    public AppFragment_Nav(String type, String pos) {
        this.type = type;
        this.pos = pos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is captured here, before the task starts, because doInBackground and the
        // click handler both use this field.
        activity = getActivity();
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            pos = savedInstanceState.getString("pos");
        }
        view = inflater.inflate(R.layout.fragment_app, container, false);

        rvApp = view.findViewById(R.id.rvApp);
        load = view.findViewById(R.id.load);

        // The list is loaded again on each view creation, and the RecyclerView has no adapter
        // until onPostExecute runs.
        new LoadApp().execute();


        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys read in onCreateView, and they let a recreated fragment keep its
        // target slot.
        outState.putString("type", type);
        outState.putString("pos", pos);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, so they may touch views. Only
     * doInBackground runs on a worker thread.
     */
    private class LoadApp extends AsyncTask<Void, Void, ArrayList<AppInfo_Navigation>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Hides the empty list and shows the indicator until results arrive.
            rvApp.setVisibility(View.GONE);
            load.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<AppInfo_Navigation> doInBackground(Void... voids) {
            // Runs on a worker thread, so the work inside getListApp does not block the UI.
            return AppUtil_Navigation.getListApp(activity);
        }

        @Override
        protected void onPostExecute(ArrayList<AppInfo_Navigation> appInfos) {
            super.onPostExecute(appInfos);

            // Replaces the field with the returned list, which the new adapter then holds by
            // reference.
            listApp = appInfos;
            load.setVisibility(View.GONE);
            rvApp.setVisibility(View.VISIBLE);
            appAdapter = new AppAdapter_Nav(activity, listApp);

            GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 1);
            rvApp.setLayoutManager(mLayoutManager);
            rvApp.setAdapter(appAdapter);

            appAdapter.setOnItemClickedListener(new AppAdapter_Nav.OnItemClickedListener() {
                @Override
                public void onItemClick(AppInfo_Navigation appInfo) {

                    // Example: pos bottom and type typehold add the package name to
                    // SharePreBotHold_Navigation. Other combinations match no case and store
                    // nothing.
                    switch (pos) {
                        case "bottom":
                            switch (type) {
                                case "typehold":
                                    SharePreBotHold_Navigation.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                                case "typequick":
                                    SharePreBotQuick_Navigation.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                            }
                            break;
                        case "left":
                            switch (type) {
                                case "typehold":
                                    SharePreLeftHold_Navigation.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                                case "typequick":
                                    SharePreLeftQuick_Navigation.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                            }
                            break;
                        case "right":
                            switch (type) {
                                case "typehold":
                                    SharePreRightHold_Navigation.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                                case "typequick":
                                    SharePreRightQuick_Navigation.getInstance(activity).addAction(appInfo.getPackageName());
                                    break;
                            }
                            break;
                    }
                    // Finishes the activity whether or not a store was updated.
                    activity.finish();

                }
            });

        }
    }


}

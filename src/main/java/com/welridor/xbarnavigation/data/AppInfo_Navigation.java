package com.welridor.xbarnavigation.data;

import android.graphics.drawable.Drawable;

/**
 * One launcher app of the app list: its label, its package name (what the gesture stores keep) and
 * its icon.
 */
public class AppInfo_Navigation {
    private String appname;
    private String packageName;
    private Drawable icon;
    private boolean selected;

    public AppInfo_Navigation(String appname, String packageName, Drawable icon, boolean selected) {
        this.appname = appname;
        this.packageName = packageName;
        this.icon = icon;
        this.selected = selected;
    }

    public String getAppname() {
        return appname;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }
}

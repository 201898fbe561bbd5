/*
 * Static helpers, with no state kept between calls. Two fixed tables pair the seven built-in
 * actions with their icon files. Other methods turn assets and drawables into bitmaps, list and
 * launch installed apps, guess the foreground package and check whether this app's accessibility
 * service is switched on. Each method takes a Context where it needs one and reads from
 * PackageManager, AssetManager, UsageStatsManager or secure settings. The label-to-file map from
 * getLisActionHash pairs with getBitmapFromAsset, whose path is relative to the assets root, so
 * callers prefix the folder iconaction/.
 */
package com.welridor.xbarnavigation;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welridor.xbarnavigation.data.Action_Navigation;
import com.welridor.xbarnavigation.data.AppInfo_Navigation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class AppUtil_Navigation {
    public final static String LEFTENABLE="leftenable";
    public final static String RIGHTENABLE="rightenable";
    public final static String BOTENABLE="botenable";
    public final static String DATA="data";
    public final static String START="start";
    public final static String END="end";
    public final static String POSITION="position";
    public final static String APPCURRENT="appcurrent";
    public final static String LEFTHOLD="lefthold";
    public final static String LEFTQUICK="leftquick";
    public final static String RIGHTHOLD="righthold";
    public final static String RIGHTQUICK="rightquick";
    public final static String BOTHOLD="bothold";
    public final static String BOTQUICK="botquick";
    public final static String TYPE_HOLD="typehold";
    public final static String TYPE_QUICK="typequick";
    public final static String TYPE="type";
    public final static String START_LEFT="start_left";
    public final static String START_RIGHT="start_right";
    public final static String START_BOT="start_bot";
    public final static String END_LEFT="end_left";
    public final static String END_RIGHT="end_right";
    public final static String END_BOT="end_bot";
    public final static String ENABLE="enable";
    /**
     * URI form of the same asset folder that getBitmapFromAsset callers reach with the relative
     * prefix iconaction/.
     */
    public static final String PATH="file:///android_asset/iconaction/";
    public static final String LEFT="left";
    public static final String RIGHT="right";
    public static final String BOTTOM="bottom";
    /**
     * Builds a new list on every call, in a fixed order starting with None. Each entry pairs an
     * icon file name in the iconaction asset folder with its display label.
     */
    public static ArrayList<Action_Navigation> getListAction() {
        ArrayList<Action_Navigation> listAction=new ArrayList<>();
        listAction.add(new Action_Navigation("none.png","None"));
        listAction.add(new Action_Navigation("home.png","Home"));
        listAction.add(new Action_Navigation("back.png","Back"));
        listAction.add(new Action_Navigation("recent.png","Recent"));
        listAction.add(new Action_Navigation("power.png","Power Dialog"));
        listAction.add(new Action_Navigation("notification.png","Notification"));
        listAction.add(new Action_Navigation("quicksetting.png","Quick Setting"));
        return listAction;
    }
    /**
     * Same seven pairs as getListAction, keyed by label, so a stored label such as Back maps to
     * back.png. Both tables must change together or a label loses its icon.
     */
    public static HashMap<String, String> getLisActionHash() {
        HashMap<String, String> listActionHash=new HashMap<>();
        listActionHash.put("None","none.png");
        listActionHash.put("Home","home.png");
        listActionHash.put("Back","back.png");
        listActionHash.put("Recent","recent.png");
        listActionHash.put("Power Dialog","power.png");
        listActionHash.put("Notification","notification.png");
        listActionHash.put("Quick Setting","quicksetting.png");
        return listActionHash;
    }
    // get a bitmap from the asset folder
    public static Bitmap getBitmapFromAsset(Context context,String strName) {
        // strName is relative to the assets root, e.g. iconaction/home.png. The result is null
        // when the file cannot be opened, or when BitmapFactory cannot decode the data.
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }
        return bitmap;
    }
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        // Draws any drawable, an adaptive launcher icon included, into a bitmap of its own size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds make the drawable fill the whole canvas before it is drawn.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    public static ArrayList<AppInfo_Navigation> getListApp(Context context)
    {
        ArrayList<AppInfo_Navigation> listApp=new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // A MAIN intent with the LAUNCHER category resolves to every activity a home screen would
        // list.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgApps = packageManager.queryIntentActivities(mainIntent, 0);
        // Sorting by display label makes the list read alphabetically.
        Collections.sort(pkgApps,new ResolveInfo.DisplayNameComparator(packageManager));
        for (ResolveInfo ri : pkgApps)
        {
            // This app's own package is skipped. An app with several launcher activities appears
            // once per activity, each entry with the same label, package and icon, and with false
            // as the last argument.
            if (!ri.activityInfo.applicationInfo.packageName.equals(context.getPackageName()))
                listApp.add(new AppInfo_Navigation(ri.activityInfo.applicationInfo.loadLabel(packageManager).toString(),ri.activityInfo.applicationInfo.packageName,ri.activityInfo.applicationInfo.loadIcon(packageManager),false));
        }
        return listApp;
    }
    public static String getAppName(Context ctx,String pckName) {
        // The result is an empty string, not null, when the package is not installed.
        PackageManager pm = ctx.getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        String applicationName="";
        try {
            ai = pm.getApplicationInfo(pckName, PackageManager.GET_META_DATA);
            applicationName =(String) pm.getApplicationLabel(ai);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationName;
    }
    public static void actionOpenApp(Context context,String pckName) {
        Intent mIntent;
        PackageManager pm = context.getPackageManager();
        mIntent = pm.getLaunchIntentForPackage(pckName);
        // A package with no launch intent is ignored without error.
        if (mIntent != null) {
            context.startActivity(mIntent);
        }
    }

    public static String printForegroundTask(Context context) {
        // The literal text NULL comes back when no usage data is found.
        String currentApp = "NULL";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // Asks for daily buckets that overlap the last 1000*1000 ms, about 16.7 minutes.
            List<UsageStats> applist = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    time - 1000*1000, time);
            if (applist != null && applist.size() > 0) {
                // Keyed by last-used time, so lastKey gives the most recent package. Two entries
                // with the same time keep only the one put later.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : applist) {
                    mySortedMap.put(usageStats.getLastTimeUsed(),
                            usageStats);
                }
                if (mySortedMap != null && !mySortedMap.isEmpty()) {
                    currentApp = mySortedMap.get(
                            mySortedMap.lastKey()).getPackageName();
                }
            }
        } else {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Below Lollipop, the first running process name is taken as the foreground app.
            List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
            currentApp = tasks.get(0).processName;
        }
        return currentApp;
    }
    public static boolean isAccessibilitySettingsOn(Context mContext) {
        int accessibilityEnabled = 0;
        // This app's accessibility service in package/class form, as it appears in the secure
        // setting.
        final String service = "com.welridor.xbarnavigation/com.welridor.xbarnavigation.FluidService_Nav";
        try {
            // A missing setting leaves accessibilityEnabled at 0, so the method returns false.
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            // The setting is a colon-separated list such as a:b:c. Each entry is compared with
            // service, ignoring case.
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

/*
 * Runs as an accessibility service that places up to three edge overlay windows (left, right and
 * bottom) and turns their swipe gestures into system actions or app launches. Intents sent to
 * onStartCommand add or remove these windows, and each window is kept in a field that is null
 * while it is not shown. Each overlay's drawer calls back into this service with a quick or hold
 * gesture. The callback reads the value stored for that side and gesture: a value containing
 * "com." is opened as an app, and any other value goes to setAction as an action name. onDestroy
 * removes the remaining windows and records enable=false in the "data" preferences.
 */
package com.welridor.xbarnavigation;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.welridor.xbarnavigation.shareprecontains.SharePreBotEnable_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftEnable_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightEnable_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightQuick_Navigation;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class FluidService_Nav extends AccessibilityService implements DrawView_Nav.OnActionLeft, DrawViewRight_Nav.OnActionRight, DrawViewBottom_Nav.OnActionBottom {
    /**
     * Overlay roots currently added to the window manager; null means that side is not shown, and
     * both the create and remove paths check for it.
     */
    private LeftView_Nav leftView;
    private RightView_Nav rightView;
    private BottomView_Nav bottomView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParamLeft;
    private WindowManager.LayoutParams mParamRight;
    private WindowManager.LayoutParams mParamBot;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Refreshed on every start command; the create and remove branches below and onDestroy all
        // use this reference.
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // "start" adds the overlays enabled in preferences. "end" removes all of them and stores
        // enable=false in the "data" preferences. The start_ and end_ variants add or remove one
        // side only. An intent with no action (or none at all, on a sticky restart) changes nothing.
        switch (intent == null || intent.getAction() == null ? "" : intent.getAction()) {
            case "start":
                if (SharePreRightEnable_Navigation.getInstance(this).getAction()) {
                    createViewRight();
                }
                if (SharePreLeftEnable_Navigation.getInstance(this).getAction()) {
                    createViewLeft();
                }
                if (SharePreBotEnable_Navigation.getInstance(this).getAction()) {
                    Log.e("navlog", "bot" + SharePreBotEnable_Navigation.getInstance(this).getAction());
                    createViewBot();
                }
                break;
            case "end":
                if (leftView != null)
                    mWindowManager.removeView(leftView);
                leftView = null;
                if (rightView != null)
                    mWindowManager.removeView(rightView);
                rightView = null;
                if (bottomView != null)
                    mWindowManager.removeView(bottomView);
                bottomView = null;
                // commit writes synchronously, so the flag is stored before the switch moves on.
                SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("enable", false);
                editor.commit();
                break;

            case "start_left":
                createViewLeft();
                break;
            case "start_right":
                createViewRight();
                break;
            case "start_bot":
                createViewBot();
                break;
            case "end_left":
                if (leftView != null)
                    mWindowManager.removeView(leftView);
                leftView = null;
                break;
            case "end_right":
                if (rightView != null)
                    mWindowManager.removeView(rightView);
                rightView = null;
                break;
            case "end_bot":
                if (bottomView != null)
                    mWindowManager.removeView(bottomView);
                bottomView = null;
                break;


        }

        // START_STICKY asks the system to restart the service after it is killed, possibly with a
        // null intent, which the switch above treats as no action.
        return START_STICKY;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createViewRight() {
        // Removing an existing right overlay first keeps repeated start requests from stacking a
        // second window on the same edge.
        if (rightView != null)
            mWindowManager.removeView(rightView);
        rightView = new RightView_Nav(this);
        DrawViewRight_Nav drawer = rightView.findViewById(R.id.drawer_right);
        drawer.setOnAction(this);
        mParamRight = new WindowManager.LayoutParams();
        // WRAP_CONTENT width lets the window follow its content's width while filling the screen
        // height against the right edge.
        mParamRight.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParamRight.height = WindowManager.LayoutParams.MATCH_PARENT;
        mParamRight.gravity = Gravity.RIGHT;
        mParamRight.format = PixelFormat.TRANSLUCENT;
        mParamRight.type = WindowManager.LayoutParams.TYPE_PHONE;

        // Not focusable keeps key input with the app underneath. Not touch modal lets touches
        // outside this window reach the windows behind it. Watch outside touch still reports those
        // touches as ACTION_OUTSIDE.
        mParamRight.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // App overlays need TYPE_APPLICATION_OVERLAY on Android 8.0 and later; earlier versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParamRight.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParamRight.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mWindowManager.addView(rightView, mParamRight);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createViewBot() {
        // Same replace-then-add steps as the right overlay, but the window spans the screen width
        // and wraps its height at the bottom edge.
        if (bottomView != null)
            mWindowManager.removeView(bottomView);
        bottomView = new BottomView_Nav(this);
        DrawViewBottom_Nav drawer = bottomView.findViewById(R.id.drawer_bottom);
        drawer.setOnAction(this);
        mParamBot = new WindowManager.LayoutParams();
        mParamBot.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParamBot.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParamBot.gravity = Gravity.BOTTOM;
        mParamBot.format = PixelFormat.TRANSLUCENT;
        mParamBot.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParamBot.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParamBot.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mWindowManager.addView(bottomView, mParamBot);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createViewLeft() {
        // Same replace-then-add steps, anchored to the left edge, with the left drawer wired to
        // this service's OnActionLeft callbacks.
        if (leftView != null)
            mWindowManager.removeView(leftView);
        leftView = new LeftView_Nav(this);
        DrawView_Nav drawer = leftView.findViewById(R.id.drawer);
        drawer.setOnAction(this);
        mParamLeft = new WindowManager.LayoutParams();
        mParamLeft.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParamLeft.height = WindowManager.LayoutParams.MATCH_PARENT;
        mParamLeft.gravity = Gravity.LEFT;

        mParamLeft.format = PixelFormat.TRANSLUCENT;
        mParamLeft.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParamLeft.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParamLeft.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mWindowManager.addView(leftView, mParamLeft);
    }


    /**
     * Incoming accessibility events are ignored; the service uses its connection for
     * performGlobalAction.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    /**
     * ham cho tac vu
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setAction(String s) {
        // Maps a stored action name to a global accessibility action. The power dialog needs
        // Lollipop or later and does nothing below it. "Quick Setting" opens the settings app.
        // "Previous App", "None" and any unlisted name do nothing.
        switch (s) {
            case "Back":
                performGlobalAction(GLOBAL_ACTION_BACK);
                break;
            case "Home":
                performGlobalAction(GLOBAL_ACTION_HOME);
                break;
            case "Recent":
                performGlobalAction(GLOBAL_ACTION_RECENTS);
                break;
            case "Power Dialog":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
                break;
            case "Notification":
                performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case "Quick Setting":
                AppUtil_Navigation.actionOpenApp(this, "com.android.settings");
                break;

            case "Previous App":
                break;
            case "None":
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActionHoldLeft() {
        // A stored value containing "com." is a package name to launch; anything else is an action
        // name for setAction. Each of the six gesture callbacks applies this rule to its own side
        // and gesture.
        String s = SharePreLeftHold_Navigation.getInstance(this).getAction();
        if (!s.contains("com.")) {
            setAction(s);
        } else {
            AppUtil_Navigation.actionOpenApp(this, s);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActionQuickLeft() {
        // Called by the left drawer when a release lands in its quick zone.
        String s = SharePreLeftQuick_Navigation.getInstance(this).getAction();
        Log.e("navlog", s);
        if (!s.contains("com.")) {
            setAction(s);
        } else {
            AppUtil_Navigation.actionOpenApp(this, s);
        }

    }

    @Override
    public void onActionHoldRight() {
        // Called by the right drawer wired up in createViewRight.
        String s = SharePreRightHold_Navigation.getInstance(this).getAction();
        if (!s.contains("com.")) {
            setAction(s);
        } else {
            AppUtil_Navigation.actionOpenApp(this, s);
        }
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onActionQuickRight() {
        String s = SharePreRightQuick_Navigation.getInstance(this).getAction();
        Log.e("navlog", s);
        if (!s.contains("com.")) {
            setAction(s);
        } else {
            AppUtil_Navigation.actionOpenApp(this, s);
        }
    }

    @Override
    public void onActionHoldBot() {
        // Called by the bottom drawer wired up in createViewBot.
        String s = SharePreBotHold_Navigation.getInstance(this).getAction();
        if (!s.contains("com.")) {
            setAction(s);
        } else {
            AppUtil_Navigation.actionOpenApp(this, s);
        }
    }

    @Override
    public void onActionQuickBot() {
        String s = SharePreBotQuick_Navigation.getInstance(this).getAction();
        Log.e("navlog", s);
        if (!s.contains("com.")) {
            setAction(s);
        } else {
            AppUtil_Navigation.actionOpenApp(this, s);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any overlays still shown and, as the "end" command does, stores enable=false so
        // the saved state matches a stopped service.
        if (leftView != null)
            mWindowManager.removeView(leftView);
        if (rightView != null)
            mWindowManager.removeView(rightView);
        if (bottomView != null)
            mWindowManager.removeView(bottomView);
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("enable", false);
        editor.commit();
    }
}

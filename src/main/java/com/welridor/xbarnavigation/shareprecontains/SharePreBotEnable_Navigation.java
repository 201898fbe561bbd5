/*
 * Stores and reads one on/off flag under the key "botenable" in the private preferences file
 * "data", the same file the sibling classes in this package use with their own keys. All access
 * goes through the single lazily created instance returned by getInstance.
 */
package com.welridor.xbarnavigation.shareprecontains;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePreBotEnable_Navigation {

    private static SharePreBotEnable_Navigation instance;
    /**
     * Holds the application context given by getInstance, which is reused for every preferences
     * lookup.
     */
    public Context context;

    private SharePreBotEnable_Navigation(Context context){
        this.context = context;
    }

    /**
     * Only the first caller's application context is kept; later context arguments are ignored.
     */
    public static SharePreBotEnable_Navigation getInstance(Context context){
        if (instance == null){
            instance = new SharePreBotEnable_Navigation(context.getApplicationContext());
        }
        return instance;
    }

    public void addAction(boolean enable) {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        @SuppressLint({"CommitPrefEdits"}) Editor editor = sher.edit();
        editor.putBoolean("botenable", enable);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getAction call right after this already returns the new value.
        editor.apply();
    }

    public boolean getAction() {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Reports true until addAction has stored a value.
        return sher.getBoolean("botenable",true);
    }

}

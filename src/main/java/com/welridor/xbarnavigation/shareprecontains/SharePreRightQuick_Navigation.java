/*
 * Saves and loads one text setting under the key "rightquick" in the private preferences file
 * "data", shared by the other classes in this package. The setting is reached through one
 * process-wide instance created on first use.
 */
package com.welridor.xbarnavigation.shareprecontains;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePreRightQuick_Navigation {

    private static SharePreRightQuick_Navigation instance;
    public Context context;

    private SharePreRightQuick_Navigation(Context context){
        this.context = context;
    }

    /**
     * Only the first caller's application context is kept; later context arguments are ignored.
     */
    public static SharePreRightQuick_Navigation getInstance(Context context){
        if (instance == null){
            instance = new SharePreRightQuick_Navigation(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Replaces any earlier value. A null argument removes the key instead, so the next getAction
     * returns "Home".
     */
    public void addAction(String act) {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        @SuppressLint({"CommitPrefEdits"}) Editor editor = sher.edit();
        editor.putString("rightquick", act);
        // apply updates memory immediately and writes the file in the background.
        editor.apply();
    }

    public String getAction() {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Unlike the other quick settings, which fall back to "Back", this one falls back to
        // "Home".
        return sher.getString("rightquick", "Home");
    }

}

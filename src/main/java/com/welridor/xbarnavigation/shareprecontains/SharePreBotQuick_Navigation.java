/*
 * Saves and loads one text setting under the key "botquick" in the shared private preferences file
 * "data". Access goes through a single instance created on first use.
 */
package com.welridor.xbarnavigation.shareprecontains;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePreBotQuick_Navigation {

    private static SharePreBotQuick_Navigation instance;
    public Context context;

    private SharePreBotQuick_Navigation(Context context){this.context = context;}

    /**
     * The first call keeps that caller's application context, and a null argument there throws a
     * NullPointerException. Later calls return the same instance whatever context they pass.
     */
    public static SharePreBotQuick_Navigation getInstance(Context context){
        if (instance == null){
            instance = new SharePreBotQuick_Navigation(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A null string removes the key instead of storing it, so the next getAction returns the
     * default.
     */
    public void addAction(String act) {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        @SuppressLint({"CommitPrefEdits"}) Editor editor = sher.edit();
        editor.putString("botquick",act);
        editor.apply();
    }

    public String getAction() {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Falls back to "Back" when nothing has been saved.
        return sher.getString("botquick", "Back");
    }

}

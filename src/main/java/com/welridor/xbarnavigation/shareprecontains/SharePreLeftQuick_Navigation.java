/*
 * Stores one text setting under the key "leftquick" in the shared private preferences file "data",
 * using a single instance created on first request. It can also delete any entry of that file by
 * key name.
 */
package com.welridor.xbarnavigation.shareprecontains;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePreLeftQuick_Navigation {


    private static SharePreLeftQuick_Navigation instance;
    public Context context;

    private SharePreLeftQuick_Navigation(Context context){
        this.context = context;
    }

    /**
     * Only the first caller's application context is kept.
     */
    public static SharePreLeftQuick_Navigation getInstance(Context context){
        if (instance == null){
            instance = new SharePreLeftQuick_Navigation(context.getApplicationContext());
        }
        return instance;
    }

    public void addAction(String act) {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        @SuppressLint({"CommitPrefEdits"}) Editor editor = sher.edit();
        editor.putString("leftquick", act);
        editor.apply();
    }

    /**
     * Yields the saved string, or "Back" when the key is missing.
     */
    public String getAction() {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        return sher.getString("leftquick", "Back");
    }

    /**
     * Deletes the entry whose key equals act, not a fixed key. For example,
     * removeAction("leftquick") makes getAction return "Back" again, while
     * removeAction("botenable") clears another class's flag in the same "data" file, so that
     * class's getter reports true. A key that is not present leaves the file unchanged.
     */
    public void removeAction(String act) {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        @SuppressLint({"CommitPrefEdits"}) Editor editor = sher.edit();
        editor.remove(act);
        editor.apply();
    }

}

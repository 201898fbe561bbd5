/*
 * Persists one text setting under the key "bothold" in the private preferences file "data", shared
 * with the sibling classes that use other keys. A single lazily created instance is kept for the
 * whole process.
 */
package com.welridor.xbarnavigation.shareprecontains;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePreBotHold_Navigation {

    private static SharePreBotHold_Navigation instance;
    public Context context;

    private SharePreBotHold_Navigation(Context context){
        this.context = context;
    }

    /**
     * Only the first caller's application context is kept; later context arguments are ignored.
     */
    public static SharePreBotHold_Navigation getInstance(Context context){
        if (instance == null){
            instance = new SharePreBotHold_Navigation(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The string is stored as given, with no check against known values. Passing null removes the
     * key, so getAction then returns "Recent" again.
     */
    public void addAction(String act) {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        @SuppressLint({"CommitPrefEdits"}) Editor editor = sher.edit();
        editor.putString("bothold", act);
        // Written asynchronously, but visible to getAction immediately through the in-memory copy.
        editor.apply();
    }

    public String getAction() {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // "Recent" is returned when the key was never written or was removed.
        return sher.getString("bothold", "Recent");
    }

}

/*
 * Saves and returns one text setting under the key "lefthold" in the private preferences file
 * "data", shared with the other classes in this package, through a single lazily built instance.
 */
package com.welridor.xbarnavigation.shareprecontains;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePreLeftHold_Navigation {

    private static SharePreLeftHold_Navigation instance;
    public Context context;

    private SharePreLeftHold_Navigation(Context context){
        this.context = context;
    }

    /**
     * Only the first caller's application context is kept, and passing null on that first call
     * throws. Every later call returns that same instance.
     */
    public static SharePreLeftHold_Navigation getInstance(Context context){
        if (instance == null){
            instance = new SharePreLeftHold_Navigation(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stores the string unchecked. A null value deletes the key, which makes getAction return its
     * default again.
     */
    public void addAction(String act) {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        @SuppressLint({"CommitPrefEdits"}) Editor editor = sher.edit();
        editor.putString("lefthold", act);
        editor.apply();
    }

    public String getAction() {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Returns "Recent" when the key is absent.
        return sher.getString("lefthold", "Recent");
    }

}

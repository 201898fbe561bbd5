/*
 * Keeps one boolean flag under the key "leftenable" in the private preferences file "data", which
 * other classes in this package share under different keys. The flag is read and written through
 * one process-wide instance made on first request.
 */
package com.welridor.xbarnavigation.shareprecontains;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePreLeftEnable_Navigation {

    private static SharePreLeftEnable_Navigation instance;
    public Context context;

    private SharePreLeftEnable_Navigation(Context context){
        this.context = context;
    }

    /**
     * Only the first caller's application context is kept; later calls return the same instance.
     */
    public static SharePreLeftEnable_Navigation getInstance(Context context){
        if (instance == null){
            instance = new SharePreLeftEnable_Navigation(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Overwrites any earlier value. apply changes the in-memory map at once and saves to disk
     * later, so getAction sees the change immediately.
     */
    public void addAction(boolean enable) {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        @SuppressLint({"CommitPrefEdits"}) Editor editor = sher.edit();
        editor.putBoolean("leftenable", enable);
        editor.apply();
    }

    public boolean getAction() {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Treated as enabled (true) until a value has been written.
        return sher.getBoolean("leftenable",true);
    }

}

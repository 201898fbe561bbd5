/*
 * Keeps one boolean flag under the key "rightenable" in the private preferences file "data",
 * alongside the other settings of this package under their own keys. All access goes through one
 * lazily created instance.
 */
package com.welridor.xbarnavigation.shareprecontains;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePreRightEnable_Navigation {

    private static SharePreRightEnable_Navigation instance;
    public Context context;

    private SharePreRightEnable_Navigation(Context context){
        this.context = context;
    }

    /**
     * Builds the instance from the application context of the first caller. Later calls ignore
     * their argument and return that same object.
     */
    public static SharePreRightEnable_Navigation getInstance(Context context){
        if (instance == null){
            instance = new SharePreRightEnable_Navigation(context.getApplicationContext());
        }
        return instance;
    }

    public void addAction(boolean enable) {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        @SuppressLint({"CommitPrefEdits"}) Editor editor = sher.edit();
        editor.putBoolean("rightenable", enable);
        // The value is visible to getAction at once, while the disk write finishes in the
        // background.
        editor.apply();
    }

    public boolean getAction() {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Defaults to true when no value has been stored.
        return sher.getBoolean("rightenable",true);
    }

}

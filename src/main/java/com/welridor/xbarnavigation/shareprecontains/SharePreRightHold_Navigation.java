/*
 * Persists one text setting under the key "righthold" in the private preferences file "data",
 * shared with the sibling classes that use different keys. A single instance is created on the
 * first getInstance call and reused afterwards.
 */
package com.welridor.xbarnavigation.shareprecontains;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePreRightHold_Navigation {

    private static SharePreRightHold_Navigation instance;
    public Context context;

    private SharePreRightHold_Navigation(Context context){
        this.context = context;
    }

    /**
     * Only the first caller's application context is kept; later context arguments are ignored.
     */
    public static SharePreRightHold_Navigation getInstance(Context context){
        if (instance == null){
            instance = new SharePreRightHold_Navigation(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The string is saved without checking. Passing null removes the key, so getAction falls back
     * to "Recent".
     */
    public void addAction(String act) {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        @SuppressLint({"CommitPrefEdits"}) Editor editor = sher.edit();
        editor.putString("righthold", act);
        // Asynchronous disk write. Readers in this process see the new value immediately.
        editor.apply();
    }

    public String getAction() {
        SharedPreferences sher = this.context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // "Recent" is the value when the key has never been set or was removed.
        return sher.getString("righthold", "Recent");
    }

}

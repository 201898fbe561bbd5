/*
 * Inflates layout_window into this linear layout; the service finds the left drawer inside it and
 * adds the whole view as an overlay.
 */
package com.welridor.xbarnavigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class LeftView_Nav extends LinearLayout {
    private LeftView_Nav leftView;

    public LeftView_Nav(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_window, this);

    }

}

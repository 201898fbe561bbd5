/*
 * Inflates layout_right into this relative layout so the service can find the right drawer and add
 * it as an overlay.
 */
package com.welridor.xbarnavigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class RightView_Nav extends RelativeLayout {

    public RightView_Nav(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_right, this);
    }
}

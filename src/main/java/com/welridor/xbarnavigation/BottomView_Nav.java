/*
 * A relative layout that inflates layout_bot into itself as its children when built from code.
 */
package com.welridor.xbarnavigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class BottomView_Nav extends RelativeLayout {
    public BottomView_Nav(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_bot, this);

    }
}

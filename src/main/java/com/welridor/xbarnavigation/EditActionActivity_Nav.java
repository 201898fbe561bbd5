/*
 * Shows an editing screen with a back button and a two-tab pager. The first page is an
 * ActionFragment_Nav and the second an AppFragment_Nav, both built with the "type" and "position"
 * strings from the launching intent. Once the pager is attached to the tabs, the tab labels are
 * restyled.
 */
package com.welridor.xbarnavigation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welridor.xbarnavigation.adapter.ViewPagerAdapter;
import com.welridor.xbarnavigation.fragment.ActionFragment_Nav;
import com.welridor.xbarnavigation.fragment.AppFragment_Nav;

public class EditActionActivity_Nav extends AppCompatActivity {
    private ImageView imBack;
    private ViewPager pager;
    private TabLayout tab;
    private String type = "";
    private ViewPagerAdapter adapter;
    private String postion = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_action);
        imBack = findViewById(R.id.imBack);
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pager = findViewById(R.id.pager);
        tab = findViewById(R.id.tab);
        // getStringExtra returns null when an extra is missing, and that null replaces the
        // empty-string defaults.
        type = getIntent().getStringExtra("type");
        postion = getIntent().getStringExtra("position");
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Pages appear in the order they are added, so the action list is the first tab and the
        // app list the second.
        adapter.addFragment(new ActionFragment_Nav(type,postion));
        adapter.addFragment(new AppFragment_Nav(type, postion));

        pager.setAdapter(adapter);
        tab.setupWithViewPager(pager);
        // Must run after setupWithViewPager, which creates the tab views this method walks.
        changeTabsFont() ;

    }



    /**
     * Walks the TabLayout's first child, the strip holding the tab views, and then each tab's
     * children. Every TextView found gets a 15 sp size and the seguisb font loaded from assets.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) tab.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextSize(15.0f);
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "font/seguisb.ttf"));
                }
            }
        }
    }
}

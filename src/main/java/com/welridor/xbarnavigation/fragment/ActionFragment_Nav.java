/*
 * Lets the user pick a navigation action from a single-column list and saves the choice for one
 * gesture slot before closing the hosting activity. The slot is named by two strings: pos (bottom,
 * left or right) and type (typehold or typequick). Both come from the constructor and are restored
 * from saved state after recreation. On click, the action's name is added to the matching one of
 * six SharePre stores. Unknown pos or type values store nothing, yet the activity still finishes.
 */
package com.welridor.xbarnavigation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welridor.xbarnavigation.AppUtil_Navigation;
import com.welridor.xbarnavigation.R;
import com.welridor.xbarnavigation.adapter.ActionAdapter_Nav;
import com.welridor.xbarnavigation.data.Action_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreBotQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreLeftQuick_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightHold_Navigation;
import com.welridor.xbarnavigation.shareprecontains.SharePreRightQuick_Navigation;

import java.util.ArrayList;

/**
 * ValidFragment is suppressed because type and pos are passed through a constructor with
 * arguments. The system rebuilds the fragment through the empty constructor and hands type and
 * pos back in the saved state.
 */
@SuppressLint("ValidFragment")
public class ActionFragment_Nav extends Fragment {

    private View view;
    private RecyclerView rvAction;
    private ArrayList<Action_Navigation> list = new ArrayList<>();
    private ActionAdapter_Nav actionAdapter;
    private Activity activity;
    /**
     * Empty by default, which matches no switch case, so an instance built with the no-argument
     * constructor and no saved state stores nothing on click.
     */
    private String type = "";
    private String pos = "";

    public ActionFragment_Nav() {
    }

    public ActionFragment_Nav(String type, String pos) {
        this.type = type;
        this.pos = pos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Saved values overwrite the fields, since after recreation they hold only their empty
        // defaults.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            pos = savedInstanceState.getString("pos");
        }
        view = inflater.inflate(R.layout.fragment_action, container, false);

        list = AppUtil_Navigation.getListAction();
        rvAction = view.findViewById(R.id.rvAction);
        actionAdapter = new ActionAdapter_Nav(activity, list);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 1);
        rvAction.setLayoutManager(mLayoutManager);
        rvAction.setAdapter(actionAdapter);

        actionAdapter.setOnItemClickListener(new ActionAdapter_Nav.OnItemClickListener() {
            @Override
            public void onItemClick(Action_Navigation action) {
                // Example: pos left and type typequick add the action name to
                // SharePreLeftQuick_Navigation. pos and type are read at click time, so restored
                // values apply.
                switch (pos) {
                    case "bottom":
                        switch (type) {
                            case "typehold":
                                SharePreBotHold_Navigation.getInstance(activity).addAction(action.getName());
                                break;
                            case "typequick":
                                SharePreBotQuick_Navigation.getInstance(activity).addAction(action.getName());
                                break;
                        }
                        break;
                    case "left":
                        switch (type) {
                            case "typehold":
                                SharePreLeftHold_Navigation.getInstance(activity).addAction(action.getName());
                                break;
                            case "typequick":
                                SharePreLeftQuick_Navigation.getInstance(activity).addAction(action.getName());
                                break;
                        }
                        break;
                    case "right":
                        switch (type) {
                            case "typehold":
                                SharePreRightHold_Navigation.getInstance(activity).addAction(action.getName());
                                break;
                            case "typequick":
                                SharePreRightQuick_Navigation.getInstance(activity).addAction(action.getName());
                                break;
                        }
                        break;
                }
                // Runs after every click, whether or not a store was updated, and returns the user
                // to the previous screen.
                activity.finish();
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in onCreateView. Without these entries, a recreated
        // fragment would not know which slot to fill.
        outState.putString("type", type);
        outState.putString("pos", pos);
    }

}

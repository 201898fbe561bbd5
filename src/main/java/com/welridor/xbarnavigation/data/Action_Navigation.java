package com.welridor.xbarnavigation.data;

/**
 * One entry of the action list: the icon file under assets/iconaction/ and the action's name, which
 * is what the gesture stores keep.
 */
public class Action_Navigation {
    private String icon;
    private String name;

    public Action_Navigation(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}

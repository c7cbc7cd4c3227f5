package com.welvevia.inpark_merchant.bean;

/**
 * One entry of the home menu: its name and its drawable resource id.
 */
public class MainTitleBean {

    private String name;
    private int icon;

    public MainTitleBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}

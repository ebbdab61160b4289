package com.com.utils;

import com.yalantis.beamazingtoday.interfaces.BatModel;

/**
 * getText returns statusText as passed in, which may be null.
 */
public class ListItem implements BatModel {
    private  int id;
    boolean isChecked = false;

    /**
     * Leaves id at 0 and isChecked false; use the three-argument constructor when either must be
     * set.
     */
    public ListItem(String statusText) {
        this.statusText = statusText;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    String statusText = "";

    public ListItem(int id, String statusText, boolean isChecked) {
        setId(id);
        this.statusText = statusText;
        this.isChecked = isChecked;
    }


    @Override
    public String getText() {
        return statusText;
    }

    @Override
    public void setChecked(boolean b) {
        isChecked = b;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

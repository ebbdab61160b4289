package com.yalantis.beamazingtoday.interfaces;

/** Stand-in for BeAmazingToday's list item model (not served here). */
public interface BatModel {
    String getText();

    boolean isChecked();

    void setChecked(boolean checked);
}

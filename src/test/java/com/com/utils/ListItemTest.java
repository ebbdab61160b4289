package com.com.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ListItemTest {

    @Test
    public void keepsItsCheckedState() {
        ListItem item = new ListItem(1, "Busy", true);
        assertTrue(item.isChecked());
        item.setChecked(false);
        assertFalse(item.isChecked());
        item.setChecked(true);
        assertTrue(item.isChecked());
    }
}

/*
 * Checks that DBAdapter writes the datetime column as a 12-hour time followed by the day, and that
 * getMTs lists the newest row first.
 */
package com.alronor.mystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    @Test
    public void storesTheTimeOfDayFirstAndListsNewestFirst() {
        // Opening once creates the MSDB file and its tables, so raw rows can be inserted next to
        // the ones the adapter writes.
        new DBAdapter(RuntimeEnvironment.getApplication()).open().close();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("MSDB").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The second row is one hour after midnight on the following day. A descending sort on
        // this text would put the 11 pm row first, so the expected order rules such a sort out.
        for (String datetime : new String[]{"11:00:00 pm 01-01-2025", "01:00:00 am 02-01-2025"}) {
            ContentValues row = new ContentValues();
            row.put("shortcode", "6525");
            row.put("content", datetime);
            row.put("datetime", datetime);
            raw.insert("MT_MESSAGES", null, row);
        }
        raw.close();

        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        long id = db.addMT("Me", "Sub");
        // The row is read without moveToFirst, so this relies on getMTById returning a cursor
        // already on its row; column 2 is content and column 3 is datetime.
        Cursor stored = db.getMTById((int) id);
        assertEquals("Sub", stored.getString(2));
        assertTrue(stored.getString(3), stored.getString(3).matches("(0[1-9]|1[0-2]):[0-5]\\d:[0-5]\\d (am|pm) [0-3]\\d-[01]\\d-\\d{4}"));
        stored.close();

        Cursor all = db.getMTs();
        List<String> listed = new ArrayList<>();
        for (all.moveToFirst(); !all.isAfterLast(); all.moveToNext()) {
            listed.add(all.getString(2));
        }
        all.close();
        db.close();
        assertEquals(Arrays.asList("Sub", "01:00:00 am 02-01-2025", "11:00:00 pm 01-01-2025"), listed);
    }
}

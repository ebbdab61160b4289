package com.alronor.mystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    @Test
    public void storesTheTimeOfDayFirstAndListsByItsTextNewestFirst() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        long id = db.addMT("Me", "Sub");
        Cursor stored = db.getMTById((int) id);
        assertEquals("Sub", stored.getString(2));
        assertTrue(stored.getString(3), stored.getString(3).matches("[01]\\d:[0-5]\\d:[0-5]\\d (am|pm) [0-3]\\d-[01]\\d-\\d{4}"));
        stored.close();
        db.close();

        SQLiteDatabase raw = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("MSDB").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String datetime : new String[]{"02:00:00 am 01-01-2025", "01:00:00 pm 01-01-2026"}) {
            ContentValues row = new ContentValues();
            row.put("shortcode", "6525");
            row.put("content", datetime);
            row.put("datetime", datetime);
            raw.insert("MT_MESSAGES", null, row);
        }
        raw.close();

        Cursor all = new DBAdapter(RuntimeEnvironment.getApplication()).open().getMTs();
        List<String> listed = new ArrayList<>();
        for (all.moveToFirst(); !all.isAfterLast(); all.moveToNext()) {
            listed.add(all.getString(3));
        }
        all.close();
        List<String> newestFirst = new ArrayList<>(listed);
        newestFirst.sort(Collections.reverseOrder());
        assertEquals(newestFirst, listed);
        assertTrue(listed.indexOf("02:00:00 am 01-01-2025") < listed.indexOf("01:00:00 pm 01-01-2026"));
    }
}

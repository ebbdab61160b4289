package com.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatusesTest {

    @Test
    public void keepsOneEntryPerDocumentAndFindsUserNames() {
        CollectionReference collection = FirebaseFirestore.getInstance().collection("StatusesTest");
        Map<String, Object> data = new HashMap<>();
        data.put("userName", "zara");
        data.put("status", "Busy");
        collection.add(data);
        collection.add(data);
        int before = Statuses.getStatuses().size();

        for (int load = 0; load < 2; load++) {
            for (DocumentSnapshot document : collection.get().getResult()) {
                Statuses.add(document);
            }
        }

        assertEquals(before + 2, Statuses.getStatuses().size());
        assertTrue(Statuses.isUserNameExist("zara"));
        assertFalse(Statuses.isUserNameExist("Zara"));
        assertFalse(Statuses.isUserNameExist(""));
    }
}

/*
 * Tests call reset from their @Before, so each test starts with no PrefManager instance, no held
 * statuses, no stored documents and no recorded SMS.
 */
package com.alronor.mystatus;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import com.example.utils.PrefManager;
import com.google.firebase.firestore.FirebaseFirestore;
import com.model.Statuses;

import java.lang.reflect.Field;
import java.util.Map;

/** Clears the static state that Robolectric keeps from one test to the next. */
final class AppState {

    static void reset() throws Exception {
        set(PrefManager.class, null, "instance", null);
        ((Map<?, ?>) get(Statuses.class, null, "statuses")).clear();
        ((Map<?, ?>) get(FirebaseFirestore.class, FirebaseFirestore.getInstance(), "collections")).clear();
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    /**
     * Pass null as owner for a static field. getDeclaredField looks only at the named class and
     * not at its superclasses, so a wrong or inherited name throws NoSuchFieldException.
     */
    static Object get(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}

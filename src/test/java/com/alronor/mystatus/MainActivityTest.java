/*
 * Tests MainActivity's three pager sections: the promotion on the home page, the command page that
 * builds an SMS for the stored short code from a spinner position and two fields, and the history
 * list read through DBAdapter. Each test resets statics and stores a short code. start picks a
 * section, send fills the form and clicks, and sentReport delivers the sent broadcast after which
 * the tests expect the message in history.
 */
package com.alronor.mystatus;

import static android.os.Looper.getMainLooper;
import static com.alronor.mystatus.StatusFlowTest.lastSms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.utils.AppConst;
import com.example.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // reset cleared the PrefManager instance, so it is created again with the application
        // context before the static setter stores the short code.
        PrefManager.getInstance(RuntimeEnvironment.getApplication());
        PrefManager.setShortCode("6525");
    }

    void start(int section) {
        // Sections are numbered from 1 while pager items start at 0, so start(2) shows item 1.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(section - 1);
        shadowOf(getMainLooper()).idle();
    }

    <T extends View> T find(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    void send(int position, String field1, String field2) {
        ((Spinner) find(R.id.Spinner1)).setSelection(position);
        // A spinner selection reaches its listener through the looper; idling lets the form show
        // or hide its fields before they are filled.
        shadowOf(getMainLooper()).idle();
        ((EditText) find(R.id.field1)).setText(field1);
        ((EditText) find(R.id.field2)).setText(field2);
        find(R.id.sendSMS).performClick();
    }

    void sentReport() {
        // An ordered broadcast with RESULT_OK as its initial result code, which the activity takes
        // as a successful sent report.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null,
                Activity.RESULT_OK, null, null);
        shadowOf(getMainLooper()).idle();
    }

    int historyCount() {
        DBAdapter db = new DBAdapter(activity).open();
        int count = db.getMTs().getCount();
        db.close();
        return count;
    }

    @Test
    public void homeShowsTheStoredPromotion() {
        start(1);
        // With no stored promotion the text falls back to AppConst.PROMO_STR; a later start reads
        // the newly stored string.
        assertEquals(AppConst.PROMO_STR, text(R.id.promotion));
        assertTrue(find(R.id.promotion).isSelected());
        PrefManager.setPromotionString("Half price this week");
        start(1);
        assertEquals("Half price this week", text(R.id.promotion));
    }

    @Test
    public void commandGoesToTheShortCodeAndIsStoredOnceSent() {
        start(2);
        assertFalse(find(R.id.sendSMS).isClickable());
        // Position 7 needs both fields. With field1 empty the error appears, field2 is visible and
        // nothing is sent.
        send(7, "", "Busy");
        assertEquals("Set group specific status", text(R.id.cmdDescription));
        assertEquals(View.VISIBLE, find(R.id.field2).getVisibility());
        assertEquals("Can not be empty!", ((EditText) find(R.id.field1)).getError().toString());
        assertNull(lastSms());

        send(7, "Friends", "Busy");
        assertEquals("6525", lastSms().getDestinationAddress());
        assertEquals("Set Group Friends Busy", lastSms().getText());
        // The history row is checked only after the sent report, and that report also resets the
        // form to position 0 with field1 cleared and hidden.
        sentReport();
        assertEquals(1, historyCount());
        assertEquals("", text(R.id.field1));
        assertEquals(View.GONE, find(R.id.field1).getVisibility());
        assertEquals(0, ((Spinner) find(R.id.Spinner1)).getSelectedItemPosition());

        // Position 1 needs no fields and sends Sub on its own.
        send(1, "", "");
        assertTrue(text(R.id.cmdDescription).endsWith("Prepaid: Rs.0.50+tax/day Postpaid: Rs.15+tax/month"));
        assertEquals("Sub", lastSms().getText());
        sentReport();
        assertEquals(2, historyCount());
    }

    @Test
    public void commandTextIsBuiltPerPositionAndNeedsItsFields() {
        start(2);
        // Each case gives the spinner position, field1, field2 and the expected text; for example,
        // position 13 with 0300 sends Del Caller 0300, and position 4 ignores both fields.
        String[][] cases = {
                {"4", "x", "y", "View Status"},
                {"3", "Busy", "", "Set Status Busy"},
                {"13", "0300", "", "Del Caller 0300"},
                {"6", "Friends", "0300", "Add Group Friends 0300"},
                {"12", "0300", "Busy", "Set Caller 0300 Busy"},
        };
        for (String[] c : cases) {
            send(Integer.parseInt(c[0]), c[1], c[2]);
            assertEquals(c[3], lastSms().getText());
        }
        // Each pair is a position and the field left empty. The error is cleared first so a stale
        // one can't pass, and the last SMS must still be the final case above, which shows that
        // nothing was sent.
        int[][] missing = {{13, R.id.field1}, {6, R.id.field2}, {12, R.id.field1}, {12, R.id.field2}};
        for (int[] m : missing) {
            EditText empty = find(m[1]);
            empty.setError(null);
            send(m[0], m[1] == R.id.field1 ? "" : "0300", m[1] == R.id.field2 ? "" : "0300");
            assertEquals("Can not be empty!", empty.getError().toString());
            assertEquals("Set Caller 0300 Busy", lastSms().getText());
        }

        // A detached fragment view with no command chosen; clicking send only shows a toast asking
        // for a command.
        PlaceholderFragment.newInstance(2, activity).onCreateView(activity.getLayoutInflater(), null, null)
                .findViewById(R.id.sendSMS).performClick();
        assertEquals("Please Select Command", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsSentMessagesOrShowsTheEmptyView() {
        start(3);
        ListView list = find(R.id.history_list);
        // With no stored messages the list gets no adapter and shows its red empty view.
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals(Color.RED, ((ColorDrawable) list.getEmptyView().getBackground()).getColor());
        assertTrue(list.getEmptyView().isAttachedToWindow());

        DBAdapter db = new DBAdapter(activity).open();
        db.addMT("Me", "Sub");
        db.addMT("6525", "You are subscribed");
        db.close();
        start(3);
        list = find(R.id.history_list);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are checked by sender rather than by position, so the order getMTs returns doesn't
        // matter here: Me rows are right-aligned with a blank short code, and others are
        // left-aligned and show it.
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            boolean me = ((TextView) row.findViewById(R.id.me)).getText().toString().equals("Me");
            TextView content = row.findViewById(R.id.content);
            assertEquals(me ? "Sub" : "You are subscribed", content.getText().toString());
            assertEquals(me ? "" : "6525", ((TextView) row.findViewById(R.id.shortcode)).getText().toString());
            assertEquals(me ? Gravity.RIGHT : Gravity.LEFT, content.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }
}

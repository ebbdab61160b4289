/*
 * Follows a status from the feed and the status tab to an SMS and a stored document, with SEND_SMS
 * granted in setUp so the permission flow never interrupts. storeSetup saves a short code and a
 * user name, which lets Set go straight to sending; without them the first Set opens
 * InputDialogFragment. Its view helpers are shared with Main2ActivityTest, and uploaded reads back
 * every document in the statuses collection.
 */
package com.alronor.mystatus;

import static android.os.Looper.getMainLooper;
import static com.alronor.mystatus.Main2ActivityTest.addStatus;
import static com.alronor.mystatus.Main2ActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.utils.PrefManager;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quarevex.CommandMapping;
import com.quarevex.StatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatusFlowTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // With the permission granted here, navigating to the status tab shows CommandMapping
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
    }

    static void storeSetup() {
        // Creates PrefManager again after reset cleared it, then stores the values the Set flow
        // reads.
        PrefManager.getInstance(RuntimeEnvironment.getApplication());
        PrefManager.setShortCode("6525");
        PrefManager.setUserName("ali");
    }

    static Fragment shown(Main2Activity activity) {
        // The fragment currently in the main container, or null if none is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main2_relativelayout);
    }

    static ListView feed(Main2Activity activity) {
        return ((StatusFragment) shown(activity)).getListView();
    }

    static String rowText(ListView list, int position) {
        // Builds a fresh row with no convertView, so nothing recycled from another position can
        // leak into the text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.statusText)).getText().toString();
    }

    static void click(Main2Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Selecting the item fires the navigation listener as a tap would; idling then commits the
     * fragment swap.
     */
    static void navigate(Main2Activity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        shadowOf(getMainLooper()).idle();
    }

    static List<Map<String, Object>> uploaded() throws Exception {
        List<Map<String, Object>> documents = new ArrayList<>();
        // getResult is read at once, so this relies on the query task having already completed;
        // each snapshot's private data map is read by reflection.
        for (DocumentSnapshot document : FirebaseFirestore.getInstance().collection("statuses").get().getResult()) {
            documents.add((Map<String, Object>) AppState.get(DocumentSnapshot.class, document, "data"));
        }
        return documents;
    }

    static ShadowSmsManager.TextSmsParams lastSms() {
        // Null when no SMS has been sent since AppState.reset cleared the record.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void feedListsEachStatusOnceAndCopiesAClickedOne() throws Exception {
        storeSetup();
        addStatus("ali", "At work");
        addStatus("sara", "Driving");
        Main2Activity activity = start();
        activity.showStatusFragement();
        shadowOf(getMainLooper()).idle();
        ListView list = feed(activity);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second status added, because the store keeps insertion order.
        assertEquals("Driving", rowText(list, 1));

        // The click posts the copy message, and the handler runs on idle, switching to
        // CommandMapping with the text filled in.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(activity) instanceof CommandMapping);
        assertEquals("Driving", ((EditText) activity.findViewById(R.id.etCommandMappingStatus)).getText().toString());
        click(activity, R.id.btnSetStatus);
        assertEquals("Driving", lastSms().getText());
        assertEquals(2, uploaded().size());

        navigate(activity, R.id.navigation_feed);
        // The feed's add button opens CommandMapping with an empty field, not the text copied
        // earlier.
        click(activity, R.id.fabAddStatus);
        assertTrue(shown(activity) instanceof CommandMapping);
        assertEquals("", ((EditText) activity.findViewById(R.id.etCommandMappingStatus)).getText().toString());
    }

    @Test
    public void setStatusSendsItToTheShortCodeAndUploadsIt() throws Exception {
        storeSetup();
        Main2Activity activity = start();
        navigate(activity, R.id.navigation_status);
        EditText status = activity.findViewById(R.id.etCommandMappingStatus);

        // With an empty field, Set only marks the error and sends nothing.
        click(activity, R.id.btnSetStatus);
        assertEquals(activity.getString(R.string.empty_status_error_prompt), status.getError().toString());
        assertNull(lastSms());

        status.setText("In a meeting");
        click(activity, R.id.btnSetStatus);
        assertEquals("6525", lastSms().getDestinationAddress());
        assertEquals("In a meeting", lastSms().getText());
        assertEquals("", status.getText().toString());
        // The upload carries the stored user name, the status, likes and shares as 0 doubles, and
        // the date as a Long.
        Map<String, Object> upload = uploaded().get(0);
        assertEquals("ali", upload.get("userName"));
        assertEquals("In a meeting", upload.get("status"));
        assertEquals(0d, upload.get("likes"));
        assertEquals(0d, upload.get("shares"));
        assertTrue(upload.get("date") instanceof Long);

        navigate(activity, R.id.navigation_feed);
        // The feed then lists the new status as its only row.
        assertEquals("In a meeting", rowText(feed(activity), 0));
    }

    @Test
    public void aStatusThatCouldNotBeSentIsNotUploaded() throws Exception {
        storeSetup();
        // Denying SEND_SMS after setUp's grant makes the send fail, which keeps the text in the
        // field and blocks the upload.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SEND_SMS);
        Main2Activity activity = start();
        navigate(activity, R.id.navigation_status);
        EditText status = activity.findViewById(R.id.etCommandMappingStatus);
        status.setText("In a meeting");
        click(activity, R.id.btnSetStatus);
        assertEquals("SMS Permission Required!", ShadowToast.getTextOfLatestToast());
        assertEquals("In a meeting", status.getText().toString());
        assertTrue(uploaded().isEmpty());
    }

    @Test
    public void firstSetAsksForShortCodeAndUserName() throws Exception {
        // There is no storeSetup here, so the first Set opens InputDialogFragment, and the status
        // added before start supplies a user name that already exists.
        addStatus("sara", "Driving");
        Main2Activity activity = start();
        navigate(activity, R.id.navigation_status);
        ((EditText) activity.findViewById(R.id.etCommandMappingStatus)).setText("Hello");
        click(activity, R.id.btnSetStatus);
        DialogFragment setup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InputDialogFragment");
        Dialog dialog = setup.getDialog();
        EditText shortCode = dialog.findViewById(R.id.et_shortcode);
        EditText userName = dialog.findViewById(R.id.et_userName);

        // OK with both fields empty marks each field with its hint as the error.
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(activity.getString(R.string.short_code_hint), shortCode.getError().toString());
        assertEquals(activity.getString(R.string.username_hint), userName.getError().toString());

        shortCode.setText("6525");
        userName.setText("sara");
        dialog.findViewById(R.id.btnOk).performClick();
        // A name already in the feed is refused: the dialog stays open and no SMS goes out.
        assertEquals(activity.getString(R.string.username_exists_error), userName.getError().toString());
        assertTrue(dialog.isShowing());
        assertNull(lastSms());

        userName.setText("ali");
        dialog.findViewById(R.id.btnOk).performClick();
        // A new name is saved together with the short code. The waiting status is then sent and
        // uploaded after the earlier document, at index 1, and the dialog closes.
        shadowOf(getMainLooper()).idle();
        assertEquals("6525", PrefManager.getShortCode());
        assertEquals("ali", PrefManager.getUserName());
        assertEquals("6525", lastSms().getDestinationAddress());
        assertEquals("Hello", lastSms().getText());
        assertEquals("Hello", uploaded().get(1).get("status"));
        assertFalse(dialog.isShowing());
    }
}

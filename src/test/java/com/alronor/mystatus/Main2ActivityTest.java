/*
 * Drives Main2Activity through Robolectric: the feed shown at start, the first-start intro, the
 * SEND_SMS permission flow behind the status tab, tab switching, the arc menu, the back dialog and
 * the rate prompt. Its static helpers are shared with StatusFlowTest, and it borrows that class's
 * view helpers. Each test resets the app's statics first, while the state that counts starts
 * carries over between activity instances created inside one test.
 */
package com.alronor.mystatus;

import static android.os.Looper.getMainLooper;
import static com.alronor.mystatus.StatusFlowTest.click;
import static com.alronor.mystatus.StatusFlowTest.feed;
import static com.alronor.mystatus.StatusFlowTest.navigate;
import static com.alronor.mystatus.StatusFlowTest.rowText;
import static com.alronor.mystatus.StatusFlowTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.quarevex.CommandMapping;
import com.quarevex.StatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Before
    public void setUp() throws Exception {
        // Without this, documents, statuses and the last SMS from a previous test would still be
        // visible, because they live in statics.
        AppState.reset();
    }

    static Main2Activity start() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // setup() only drives the lifecycle; fragment transactions and other work posted during it
        // run on idle.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static void addStatus(String userName, String status) {
        Map<String, Object> data = new HashMap<>();
        data.put("userName", userName);
        data.put("status", status);
        // Writing before start puts the status into the collection the feed reads when the
        // activity starts, and the keys match what Statuses reads.
        FirebaseFirestore.getInstance().collection("statuses").add(data);
    }

    @Test
    public void startShowsTheFeedAndTheIntroOnTheFirstStartOnly() {
        addStatus("ali", "At work");
        Main2Activity activity = start();

        assertTrue(shown(activity) instanceof StatusFragment);
        ListView list = feed(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("At work", rowText(list, 0));

        // The intro is launched for result with request code 101 on the first start. A second
        // start in the same test launches nothing, so the first-start flag has been saved.
        ShadowActivity.IntentForResult intro = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IntroActivity.class.getName(), intro.intent.getComponent().getClassName());
        assertEquals(101, intro.requestCode);
        assertNull(shadowOf(start()).getNextStartedActivityForResult());
    }

    static DialogFragment dialog(Main2Activity activity, String tag) {
        // Returns null when no fragment carries the tag, and the tests read that as not shown or
        // already dismissed.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void rationale(boolean show) {
        // Sets what shouldShowRequestPermissionRationale reports for SEND_SMS, which decides
        // between the two denial toasts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, show);
    }

    static void answer(Main2Activity activity, int result) {
        // Calls the result callback directly, as if the user had answered the system prompt.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.SEND_SMS}, new int[]{result});
    }

    @Test
    public void statusAsksForSmsPermissionAndShowsCommandMapping() {
        Main2Activity activity = start();
        navigate(activity, R.id.navigation_status);
        assertTrue(shown(activity) instanceof CommandMapping);
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A denial with no rationale to show gives the never-ask toast; the same denial with
        // rationale on gives the denied toast.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("R.string.permission_camera_neverask", ShadowToast.getTextOfLatestToast());
        rationale(true);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("R.string.permission_camera_denied", ShadowToast.getTextOfLatestToast());

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // With rationale still on, returning to the tab shows an explanation dialog instead of a
        // new request, so the last request stays the same object.
        navigate(activity, R.id.navigation_status);
        assertTrue(shown(activity) instanceof CommandMapping);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive button leads to a fresh request once the looper runs.
        shadowOf(getMainLooper()).idle();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        // On the next return the dialog appears again; its negative button requests nothing and
        // shows the denied toast.
        navigate(activity, R.id.navigation_status);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("R.string.permission_camera_denied", ShadowToast.getTextOfLatestToast());

        asked = shadowOf(activity).getLastRequestedPermission();
        // Once the permission is granted, the tab opens with no request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        navigate(activity, R.id.navigation_status);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertTrue(shown(activity) instanceof CommandMapping);
    }

    static int inContainer(Main2Activity activity) {
        int count = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Counts the fragments attached to the container, so duplicates stacked by repeated
            // replaces or restores show up as more than one.
            count += fragment.getId() == R.id.main2_relativelayout ? 1 : 0;
        }
        return count;
    }

    @Test
    public void switchingTabsAndRecreatingKeepOneFragmentInTheContainer() {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        navigate(controller.get(), R.id.navigation_status);
        navigate(controller.get(), R.id.navigation_feed);
        navigate(controller.get(), R.id.navigation_status);
        assertEquals(1, inContainer(controller.get()));
        // recreate() restores fragments from saved state; the count must still be one, and the
        // restored fragment must be the status tab's CommandMapping.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, inContainer(controller.get()));
        assertTrue(shown(controller.get()) instanceof CommandMapping);
    }

    @Test
    public void fabTogglesTheArcMenuWhoseButtonsShareAndRate() {
        Main2Activity activity = start();
        FloatingActionButton fab = activity.findViewById(R.id.fab);
        View arc = activity.findViewById(R.id.arc_layout);
        // Each fab click flips the arc's visibility, the fab's tag and its icon resource; two
        // clicks bring it back to the closed state.
        click(activity, R.id.fab);
        assertEquals(View.VISIBLE, arc.getVisibility());
        assertEquals("close", fab.getTag());
        assertEquals(R.drawable.ic_collapse, shadowOf(fab.getDrawable()).getCreatedFromResId());
        click(activity, R.id.fab);
        assertEquals(View.INVISIBLE, arc.getVisibility());
        assertEquals("add", fab.getTag());
        assertEquals(R.drawable.ic_expand, shadowOf(fab.getDrawable()).getCreatedFromResId());

        // The first start queued the intro activity, so it is dropped here to make the share
        // intent the next one.
        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.id.btnArcShare);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the invitation and the app link joined by one space.
        assertEquals(activity.getString(R.string.invitation_message) + " " + activity.getString(R.string.app_link),
                share.getStringExtra(Intent.EXTRA_TEXT));
        click(activity, R.id.btnArcRate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button opens the store page for the app's package through ACTION_VIEW.
        assertEquals("market://details?id=com.alronor.mystatus", rate.getDataString());
    }

    @Test
    public void backAsksBeforeClosing() {
        Main2Activity activity = start();
        activity.onBackPressed();
        // The back dialog is a DialogFragment shown through a transaction, so it exists only after
        // idle.
        shadowOf(getMainLooper()).idle();
        dialog(activity, "BackDialogFragment").getDialog().findViewById(R.id.btnNo).performClick();
        // Dismissal also goes through the fragment manager, so the looper runs again before the
        // test checks that the tag is gone.
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(activity, "BackDialogFragment"));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        dialog(activity, "BackDialogFragment").getDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratePromptShowsOnTheThirdStartOnly() {
        // The start count carries across instances in one test: the first two starts show no
        // prompt, the third shows it and a fourth does not.
        assertNull(dialog(start(), "RatePromptDialogFragment"));
        assertNull(dialog(start(), "RatePromptDialogFragment"));
        Main2Activity third = start();
        assertNull(dialog(start(), "RatePromptDialogFragment"));

        // Drops anything the third start queued, so the next started activity is the one Rate now
        // triggers through the arc rate button.
        shadowOf(third).clearNextStartedActivities();
        dialog(third, "RatePromptDialogFragment").getDialog().findViewById(R.id.btnRateNow).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("market://details?id=com.alronor.mystatus", shadowOf(third).getNextStartedActivity().getDataString());
        assertNull(dialog(third, "RatePromptDialogFragment"));
    }

    @Test
    public void ratePromptLaterClosesIt() {
        start();
        start();
        Main2Activity third = start();
        // Later closes the prompt on the third start, which is checked once idle has committed the
        // dismissal.
        dialog(third, "RatePromptDialogFragment").getDialog().findViewById(R.id.btnRateLater).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(dialog(third, "RatePromptDialogFragment"));
    }
}

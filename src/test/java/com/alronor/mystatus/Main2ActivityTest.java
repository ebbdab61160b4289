package com.alronor.mystatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.quarevex.StatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    static Main2Activity start() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static void addStatus(String userName, String status) {
        Map<String, Object> data = new HashMap<>();
        data.put("userName", userName);
        data.put("status", status);
        FirebaseFirestore.getInstance().collection("statuses").add(data);
    }

    @Test
    public void startShowsTheFeedAndTheIntroOnTheFirstStartOnly() {
        addStatus("ali", "At work");
        Main2Activity activity = start();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main2_relativelayout);
        assertTrue(shown instanceof StatusFragment);
        ListView list = ((StatusFragment) shown).getListView();
        assertEquals(1, list.getAdapter().getCount());
        TextView text = list.getAdapter().getView(0, null, list).findViewById(R.id.statusText);
        assertEquals("At work", text.getText().toString());

        ShadowActivity.IntentForResult intro = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IntroActivity.class.getName(), intro.intent.getComponent().getClassName());
        assertEquals(101, intro.requestCode);
        assertNull(shadowOf(start()).getNextStartedActivityForResult());
    }
}

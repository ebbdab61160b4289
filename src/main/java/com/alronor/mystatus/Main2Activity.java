/*
 * Hosts the app's main screen: a container whose fragment is swapped between CommandMapping and
 * StatusFragment by the bottom navigation, the handler and showStatusFragement. A floating button
 * opens an arc menu whose buttons open the store listing or share an invitation. Status text
 * posted to the handler is uploaded to a Firestore collection, and the SEND_SMS permission flow
 * goes through the generated Main2ActivityPermissionsDispatcher. onCreate also launches the intro
 * once per app version, counts launches to show a rating prompt, and sets up a rewarded video ad
 * whose lifecycle follows the activity's.
 */
package com.alronor.mystatus;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.TooltipCompat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.chartboost.sdk.Chartboost;
import com.example.utils.AppConst;
import com.example.utils.PrefManager;
import com.quarevex.BackDialogFragment;
import com.quarevex.CommandMapping;
import com.quarevex.RatePromptDialogFragment;
import com.quarevex.StatusFragment;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ogaclejapan.arclayout.ArcLayout;

import java.util.HashMap;
import java.util.Map;

import jonathanfinerty.once.Amount;
import jonathanfinerty.once.Once;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates Main2ActivityPermissionsDispatcher from the annotated methods
 * below; the activity calls its showSmsWithPermissionCheck and onRequestPermissionsResult.
 */
@RuntimePermissions
public class Main2Activity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    final String TAG = "Main2Activity";
    /**
     * Runs on the main thread, so other threads can post work here. If arg1 is COPY_MESSAGE, it
     * shows CommandMapping with the message's Bundle as arguments. If arg1 is NEW_MESSAGE, it
     * uploads the Bundle's "status" string.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {


        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == AppConst.COPY_MESSAGE) {
                // Any exception, including IllegalStateException from committing after state has
                // been saved, is logged.
                try {
                    RelativeLayout v = findViewById(R.id.main2_relativelayout);

                    // Clearing the container removes views only; replace removes the fragment
                    // shown before from the FragmentManager.
                    v.removeAllViews();


                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    Fragment fragment = new CommandMapping();
                    // The message's Bundle becomes the fragment's arguments, so the sender chooses
                    // what CommandMapping receives.
                    fragment.setArguments(msg.getData());

                    fragmentTransaction.replace(R.id.main2_relativelayout, fragment);
                    fragmentTransaction.commit();


                    super.handleMessage(msg);
                } catch (Exception ce) {
                    Log.w(TAG, "Could not show CommandMapping", ce);
                }


            } else if (msg.arg1 == AppConst.NEW_MESSAGE) {
                // A Bundle without "status" gives null, which is uploaded as the status value.
                uploadNewStatus(msg.getData().getString("status"));

            }


        }
    };
    /**
     * Assigned in onCreate; onResume, onPause and onDestroy forward to it, which relies on
     * onCreate having run first, as the activity lifecycle ensures.
     */
    private RewardedVideoAd mRewardedVideoAd;


    /**
     * Set to this activity in onCreate; the rate button reads the package name through it.
     */
    private Context context;

    /**
     * Nothing runs after the grant: showSmsWithPermissionCheck calls this method only when
     * SEND_SMS is held, and otherwise asks for it.
     */
    @NeedsPermission(Manifest.permission.SEND_SMS)
    void showSms() {

    }

    @Deprecated
    public static void ToastMessage(final String message) {

    }

    @OnShowRationale(Manifest.permission.SEND_SMS)
    void showRationaleForSms(final PermissionRequest request) {

        // proceed() goes on to the system permission dialog; cancel() drops the request without
        // asking.
        new AlertDialog.Builder(this)
                .setMessage("Kindly allow SMS permission for setting status")
                .setPositiveButton("Allow", (dialog, button) -> request.proceed())
                .setNegativeButton("Cancel", (dialog, button) -> request.cancel())
                .show();
    }

    @OnPermissionDenied(Manifest.permission.SEND_SMS)
    void showDeniedForSms() {

        Toast.makeText(this, "R.string.permission_camera_denied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Once the user has picked never ask again, the system dialog no longer appears, so this toast
     * is the only feedback.
     */
    @OnNeverAskAgain(Manifest.permission.SEND_SMS)
    void showNeverAskForSms() {
        Toast.makeText(this, "R.string.permission_camera_neverask", Toast.LENGTH_SHORT).show();

    }

    /**
     * Any item other than the status tab shows StatusFragment. fragment is set on both paths, so
     * the listener always returns true, which tells BottomNavigationView to mark the tapped item
     * selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        Fragment fragment = null;

        RelativeLayout v = findViewById(R.id.main2_relativelayout);
        v.removeAllViews();


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (item.getItemId() == R.id.navigation_status) {


            // The permission check does not wait for the user: CommandMapping is shown whether or
            // not SEND_SMS is granted.
            Main2ActivityPermissionsDispatcher.showSmsWithPermissionCheck(this);

            fragment = new CommandMapping();
        } else {
            fragment = new StatusFragment();

        }
        boolean loadFragment = false;

        if (fragment != null) {
            fragmentTransaction.replace(R.id.main2_relativelayout, fragment);
            fragmentTransaction.commit();

            loadFragment = true;
        }


        return loadFragment;
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher route the result to showSms, showDeniedForSms or showNeverAskForSms.
        Main2ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Adds one document to the "statuses" collection with the user name from PrefManager, the
     * current time in epoch milliseconds, zeroed like and share counts, and the text. The write is
     * asynchronous and its listeners only log; the catch only covers errors thrown while building
     * the request.
     */
    private void uploadNewStatus(String status) {

        try {
            final FirebaseFirestore db = FirebaseFirestore.getInstance();

            Map<String, Object> data = new HashMap<String, Object>();
            data.put("userName", PrefManager.getUserName());
            data.put("date", System.currentTimeMillis());
            // 0d stores the counters as floating-point numbers in Firestore.
            data.put("likes", 0d);
            data.put("shares", 0d);

            data.put("status", status);

            db.collection("statuses")
                    .add(data).addOnSuccessListener(documentReference -> {
                Log.d(TAG, "DocumentSnapshot written with ID: " + documentReference.getId());
            })
                    .addOnFailureListener(e -> Log.w(TAG, "Error adding document", e));
        } catch (Exception ex) {

            Log.w(this.getClass().getSimpleName(), "uplaodException", ex);
        }
    }


    /**
     * Clears the container and puts a fresh StatusFragment in place of the one shown, the same swap
     * the navigation listener performs.
     */
    public void showStatusFragement() {


        RelativeLayout v = findViewById(R.id.main2_relativelayout);
        v.removeAllViews();


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = new StatusFragment();

        fragmentTransaction.replace(R.id.main2_relativelayout, fragment);
        fragmentTransaction.commit();

    }

    /**
     * super is not called, so back never closes the activity itself; what happens next is left to
     * BackDialogFragment.
     */
    public void onBackPressed() {


        BackDialogFragment shortcodeFrag = new BackDialogFragment();
        shortcodeFrag.show(getSupportFragmentManager(), "BackDialogFragment");


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main2);
        context = this;
        // Utils and PrefManager are set up first; uploadNewStatus later reads the user name from
        // PrefManager.
        Utils.init(getApplication());
        PrefManager.getInstance(this);


        BottomNavigationView navigation = findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        ImageButton imgBtnArcShare = findViewById(R.id.btnArcShare);
        TooltipCompat.setTooltipText(imgBtnArcShare, getString(R.string.share));
        ImageButton imgBtnArcRate = findViewById(R.id.btnArcRate);
        TooltipCompat.setTooltipText(imgBtnArcRate, getString(R.string.rate));

        // Once must be initialised before beenDone or markDone are used below.
        Once.initialise(this);

        String showWhatsNew = "showWhatsNewTag";

        // THIS_APP_VERSION scopes the check to the installed version, so each update shows the
        // intro again once. The tag is marked done even when launching fails, so a failed launch
        // is not retried.
        if (!Once.beenDone(Once.THIS_APP_VERSION, showWhatsNew)) {
            try {


                Intent intro = new Intent(this, IntroActivity.class);
                // The request code comes back in onActivityResult, which only logs it.
                startActivityForResult(intro, AppConst.INTRO_ACTIVTY_RESULT_CODE);

            } catch (Exception ex) {
            }
            Once.markDone(showWhatsNew);
        }

        // On recreation the FragmentManager restores the fragment that was shown.
        if (savedInstanceState == null) {
            showStatusFragement();
        }


        Once.markDone("OPENED");
        // markDone runs on every onCreate, recreations included, so Amount.exactly(3) holds only
        // on the third: the prompt shows then and not on the second or fourth.
        if (Once.beenDone("OPENED", Amount.exactly(3))) {
            RatePromptDialogFragment rateFrag = new RatePromptDialogFragment();
            rateFrag.show(getSupportFragmentManager(), "RatePromptDialogFragment");
        }
        FloatingActionButton fab = findViewById(R.id.fab);
        // The activity handles clicks for the floating button and both arc buttons in onClick.
        fab.setOnClickListener(this);

        ImageButton rate = findViewById(R.id.btnArcRate);
        rate.setOnClickListener(this);
        ImageButton share = findViewById(R.id.btnArcShare);
        share.setOnClickListener(this);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        Chartboost.startWithAppId(this,
                "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Only logs; nothing is read from the intro's result.
        Log.d("result", "Request code:" + requestCode + " result code:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        if (v instanceof FloatingActionButton) {

            FloatingActionButton fab = findViewById(R.id.fab);
            ArcLayout al = findViewById(R.id.arc_layout);
            // The tag records the menu state: "add" expands the arc and switches to "close", and
            // any other tag hides the arc and goes back to "add". The button needs a non-null tag
            // before its first click.
            if (fab.getTag().equals("add")) {

                fab.setTag("close");

                fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_collapse));

                al.setVisibility(View.VISIBLE);
                al.setClickable(true);
            } else {


                al.setVisibility(View.INVISIBLE);

                fab.setTag("add");

                fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_expand));
            }
        } else {

            if (v.getId() == R.id.btnArcRate) {
                try {
                    String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (Exception anfe) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Exception ex) {

                    Log.e(this.getClass().getSimpleName(), "ex", ex);
                }
            } else if (v.getId() == R.id.btnArcShare) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Sends the invitation text followed by the app link as plain text, letting
                    // the system pick the receiving app.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitation_message) + " " + Uri.parse(getString(R.string.app_link)));
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } catch (Exception ex) {

                    Log.e(this.getClass().getSimpleName(), "ex", ex);
                }
            }


        }
    }


    /**
     * Each ad callback below shows a toast naming the event.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Toast.makeText(this, "onRewarded! currency: " + reward.getType() + "  amount: " +
                reward.getAmount(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this, "onRewardedVideoAdLeftApplication",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Toast.makeText(this, "onRewardedVideoAdClosed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(this, "onRewardedVideoAdFailedToLoad", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "onRewardedVideoAdLoaded", Toast.LENGTH_SHORT).show();
        // Shows the ad as soon as it finishes loading; the isLoaded check keeps show() from
        // running on an ad that is not ready.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Toast.makeText(this, "onRewardedVideoAdOpened", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoStarted() {
        Toast.makeText(this, "onRewardedVideoStarted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        // Each lifecycle hook passes the activity to the ad before handing on to super.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }


}

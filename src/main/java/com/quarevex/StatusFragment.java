package com.quarevex;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.com.utils.StatusListAdapter;
import com.example.utils.AppConst;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.alronor.mystatus.Main2Activity;
import com.alronor.mystatus.R;
import com.model.Statuses;

/**
 * The status_fragment layout needs a ListView with id android:id/list, or getListView throws. Here
 * that error is only logged.
 */
public class StatusFragment extends ListFragment {
    StatusListAdapter adapter;
    String TAG = "StatusFragment";
    private RewardedVideoAd mRewardedVideoAd;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.status_fragment, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        try{
            ListView lv = getListView();
            adapter = new StatusListAdapter(getActivity(), lv);
            // The adapter stays null if setup fails; the refresh inside onComplete catches that
            // case.
            lv.setAdapter(adapter);
        }catch(Exception ex){
            Log.e("StatusFragment","ex",ex);
        }

        try{

            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // The query runs asynchronously, so the list is empty until onComplete runs.
            db.collection("statuses")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {

                            if (task.isSuccessful()) {
                                for (DocumentSnapshot document : task.getResult()) {
                                    // Each document is passed to Statuses.add. The adapter reads
                                    // whatever Statuses holds when it is refreshed.
                                    Statuses.add(document);
                                }
                            } else {
                                Log.w(TAG, "Error getting documents.", task.getException());
                            }
                            // The refresh runs on success and on failure. A failed load still
                            // redraws the list, with the documents added so far.
                            try {
                                adapter.notifyDataSetChanged();

                            }catch (Exception ex){
                                Log.e(getClass().getSimpleName(), "Exception", ex);
                            }
                        }
                    });
        }catch (Exception ex){

        }
        // fabAddStatus lives in the activity layout and must exist by onActivityCreated.
        FloatingActionButton fabAddStatus = getActivity().findViewById(R.id.fabAddStatus);
        fabAddStatus.setOnClickListener(v -> {
            try {
                Message msg = new Message();
                // An empty status in COPY_MESSAGE gives Main2Activity a blank entry to start from.
                msg.arg1 = AppConst.COPY_MESSAGE;
                Bundle b = new Bundle();
                b.putString("status","");
                msg.setData(b);
                ((Main2Activity)getActivity()).mHandler.sendMessage(msg);
            } catch (Exception ex) {
                Log.w(TAG, "Exception", ex);

            }
        });
    }
}

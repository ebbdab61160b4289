/*
 * Backs a ListView with a snapshot list taken from the static Statuses store, and hands clicked
 * rows to the host activity through its handler. The snapshot is taken when the adapter is built
 * and again on every notifyDataSetChanged, so statuses added later appear only after that call.
 * Rows come from status_row and reuse convertView when the list offers one.
 */
package com.com.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alronor.mystatus.Main2Activity;
import com.alronor.mystatus.R;
import com.example.utils.AppConst;
import com.model.Statuses;

import java.util.List;

/**
 * Lists what Statuses holds, a row per status with its text and user name. A click on a row posts
 * COPY_MESSAGE with that status to Main2Activity, which opens CommandMapping with it filled in.
 */
public class StatusListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Activity activity;
    /**
     * A copy rather than a live view of the store: getStatuses builds a new ArrayList on each
     * call, so getCount and getItem agree with each other between refreshes.
     */
    private List<Statuses> statuses = Statuses.getStatuses();

    public StatusListAdapter(Activity activity, ListView listView) {
        this.activity = activity;
        listView.setOnItemClickListener(this);
    }

    @Override
    public void notifyDataSetChanged() {
        // The snapshot is refreshed before super so that the views the list asks for next read the
        // new data.
        statuses = Statuses.getStatuses();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Statuses getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id can point at a different status after a refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.status_row, parent, false);
        }
        ((TextView) row.findViewById(R.id.statusText)).setText(getItem(position).getStatus());
        ((TextView) row.findViewById(R.id.statusUserName)).setText(getItem(position).getUserName());
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The host must be a Main2Activity, because the message goes to its mHandler; with any
        // other Activity the cast throws ClassCastException on the first click.
        Message msg = new Message();
        msg.arg1 = AppConst.COPY_MESSAGE;
        Bundle b = new Bundle();
        // Only the status text travels in the message; the user name stays behind.
        b.putString("status", getItem(position).getStatus());
        msg.setData(b);
        ((Main2Activity) activity).mHandler.sendMessage(msg);
    }
}

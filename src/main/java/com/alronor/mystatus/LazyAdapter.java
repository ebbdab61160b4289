/*
 * Feeds a ListView with message rows taken from a list of string maps keyed "shortcode", "content"
 * and "datetime". A row whose shortcode is "Me" is aligned right with a "Me" label, and any other
 * row is aligned left with its shortcode shown. Recycled row views keep their ViewHolder in the
 * view tag, so the four lookups happen once per inflated view.
 */
package com.alronor.mystatus;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter {
		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;


		public LazyAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
			this.activity = activity;
			this.data = data;
			inflater = (LayoutInflater)this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null list reports zero rows, so the list asks for no views.
			return data == null ? 0 :data.size();
		}

		@Override
		public HashMap<String, String> getItem(int position) {
			return data == null ? null :data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {		
			TextView shortcode;
			TextView me;
			TextView content;
			TextView datetime;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.list_row, null);
				holder.shortcode = vi.findViewById(R.id.shortcode);
				holder.me= vi.findViewById(R.id.me);
				holder.content = vi.findViewById(R.id.content);
				holder.datetime = vi.findViewById(R.id.service1name);
				
				vi.setTag(holder);
			} else{
				holder=(ViewHolder)convertView.getTag();
			}

			HashMap<String, String> fact = getItem(position);
			// Every non-empty map needs a "shortcode" entry, or the equals call fails on null.
			// Both branches set text and gravity on all views because a recycled row still carries
			// the previous row's values.
			if (!fact.isEmpty()) {
				if (fact.get("shortcode").equals("Me")) {
					holder.shortcode.setText("");
					holder.me.setText("Me");
					holder.content.setGravity(Gravity.RIGHT);
					holder.datetime.setGravity(Gravity.RIGHT);
				}
				else{
					holder.shortcode.setText(fact.get("shortcode"));
					holder.me.setText("");
					holder.content.setGravity(Gravity.LEFT);
					holder.datetime.setGravity(Gravity.LEFT);
				}
				holder.content.setText(fact.get("content"));
				holder.datetime.setText(fact.get("datetime"));
			}

			return vi;
		}

	
}

/*
 * Builds one of three pager screens, chosen by the section number stored in the fragment's
 * arguments. One screen shows a promotion line. Another turns a spinner choice plus up to two text
 * fields into an SMS command for the short code. The third lists logged messages read from the
 * database. Each send registers a pair of broadcast receivers for the sent and delivered results.
 * A successful send logs the command, clears the form and resets the spinner. All instances share
 * the static context set by newInstance, which is used for preferences, receivers and toasts.
 */
package com.alronor.mystatus;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.CommandDescriptions;
import com.example.utils.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaceholderFragment extends Fragment {

	/**
	 * Bundle key for the section number; onCreateView handles 1, 2 and 3.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Static, so the latest newInstance call sets the context for every instance, including where
	 * receivers are registered and unregistered.
	 */
	private static Context context = null;
	/**
	 * Set on each send and cleared by unregisterReceivers; a non-null value means it is currently
	 * registered with context.
	 */
	BroadcastReceiver deliveredBR;
	BroadcastReceiver sentBR;
	TextSwitcher tsOverview;
	final String[] overviewTextToShow = new String[] { "Main HeadLine",
			"What IS New", "A2", "a6" };
	final int OverviewCount = overviewTextToShow.length;
	int count = 0;
	/**
	 * Spinner position of the chosen command, read by the click listener; it is -1 until the
	 * spinner first reports a selection.
	 */
	int commandSelectId = -1;
	/**
	 * Built by the click listener and read later by the sent receiver, which logs whatever this
	 * field holds when the result arrives.
	 */
	String command = "";

	/**
	 * The section number goes into the arguments, which the system keeps when it recreates the
	 * fragment, unlike constructor parameters.
	 */
	public static PlaceholderFragment newInstance(int sectionNumber,
			Context cont) {
		context = cont;
		PlaceholderFragment fragment = new PlaceholderFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceivers();
	}

	private void unregisterReceivers() {
		// Each receiver is unregistered and then nulled, so a later call skips it instead of
		// unregistering it twice, which the platform rejects with an exception.
		if(sentBR!=null) {
			context.unregisterReceiver(sentBR);
			sentBR = null;
		}
		if(deliveredBR!=null) {
			context.unregisterReceiver(deliveredBR);
			deliveredBR = null;
		}
	}

	/**
	 * The system recreates fragments through this no-argument constructor, so the section has to
	 * come from the arguments.
	 */
	public PlaceholderFragment() {

	}

	public class SharePref {

		/**
		 * Reads the subscribed flag from the private MSpreferences file, or false if it was never
		 * stored.
		 */
		public boolean isSubscribed() {
			String PREFS_NAME = "MSpreferences";
			SharedPreferences settings;

			settings = context
					.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return settings.getBoolean("subscribed", false);

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;
		// Any other section number leaves rootView null, so no view is returned for it.
		if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {

			rootView = inflater.inflate(R.layout.fragment_home, container,
					false);
			HandleHomeFragment(rootView);
		} else if (getArguments().getInt(ARG_SECTION_NUMBER) == 2) {

			rootView = inflater.inflate(R.layout.fragment_commands, container,
					false);
			HandleCommandFragment(rootView);
		} else if (getArguments().getInt(ARG_SECTION_NUMBER) == 3) {

			rootView = inflater.inflate(R.layout.fragment_history, container,
					false);
			HandleHistoryFragment(rootView);
		}

		return rootView;

	}

	private void HandleHomeFragment(View rootView) {

		TextView promotion = rootView.findViewById(R.id.promotion);
		// The instance call comes before the static getter, the same order used before
		// getShortCode when sending.
		PrefManager.getInstance(context);
		promotion.setText(PrefManager.getPromotionString());
		promotion.setSelected(true);

	}

	private void HandleHistoryFragment(View rootView) {

		ListView list = rootView.findViewById(R.id.history_list);
		list.setAdapter(null);

		DBAdapter dba = new DBAdapter(getActivity());
		dba.open();
		Cursor c1 = dba.getMTs();
		ArrayList<HashMap<String, String>> MtList = new ArrayList<HashMap<String, String>>();
		// Each step reads columns 0 to 3 as id, short code, content and date-time, then advances;
		// with a count of 0 the loop never reads from the cursor.
		c1.moveToFirst();

		for (int i = 0; i < c1.getCount(); i++) {

			HashMap<String, String> map = new HashMap<String, String>();

			map.put("_id", Integer.toString(c1.getInt(0)));
			map.put("shortcode", c1.getString(1));
			map.put("content", c1.getString(2));
			map.put("datetime", c1.getString(3));

			MtList.add(map);
			c1.moveToNext();
		}

		// The adapter's count decides below whether the list or the red empty view is shown.
		LazyAdapter MtAdapter = new LazyAdapter(getActivity(), MtList);
		Log.d("Map data", MtList.toString());

		// With no rows the list keeps the null adapter set above, and a red view is added beside
		// it as its empty view.
		if (MtAdapter.getCount() > 0) {
			list.setAdapter(MtAdapter);
		} else {
			View v = new View(getActivity());
			v.setBackgroundColor(Color.RED);
			((ViewGroup) rootView).addView(v);
			list.setEmptyView(v);
		}
		registerForContextMenu(list);
		// Every row has already been copied into the maps, so closing the cursor and the database
		// here does not affect the adapter.
		c1.close();
		dba.close();

	}

	private void HandleCommandFragment(View rootView) {

		final TextView cmdDescription = rootView.findViewById(R.id.cmdDescription);
		final Spinner commandsSpinner = rootView.findViewById(R.id.Spinner1);
		final TextView field1Caption = rootView.findViewById(R.id.field1Caption);
		// Both fields and captions start hidden and the button not clickable; the spinner listener
		// shows what each command needs.
		field1Caption.setVisibility(View.GONE);
		final EditText field1 = rootView.findViewById(R.id.field1);
		field1.setVisibility(View.GONE);
		final TextView field2Caption = rootView.findViewById(R.id.field2Caption);
		field2Caption.setVisibility(View.GONE);

		final EditText field2 = rootView.findViewById(R.id.field2);
		field2.setVisibility(View.GONE);

		final ProgressBar moProgressBar = rootView.findViewById(R.id.moProgressBar);
		// INVISIBLE keeps the bar's space in the layout, so showing it during a send does not
		// shift the form.
		moProgressBar.setVisibility(View.INVISIBLE);

		final Button sendSms = rootView.findViewById(R.id.sendSMS);
		sendSms.setClickable(false);

		// Spinner Drop down elements
		final List<String> categories = new ArrayList<String>();
		// List positions are the command ids checked by both listeners below, so adding, removing
		// or reordering entries means changing every position check. Entries with angle-bracket
		// placeholders take their arguments from the fields.
		categories.add("--Select An Option--");
		categories.add("Sub");
		categories.add("Status");
		categories.add("Set Status <STATUS>");
		categories.add("View Status");
		categories.add("Create Group <NAME>");
		categories.add("Add Group <NAME> <NUMBER>");
		categories.add("Set Group <NAME> <STATUS>");
		categories.add("Del Group <NAME>");
		categories.add("Del Group <NAME> <NUMBER>");
		categories.add("View Group <Name>");
		categories.add("List Groups");
		categories.add("Set Caller <NUMBER> <STATUS>");
		categories.add("Del Caller <NUMBER>");
		categories.add("List Callers");
		categories.add("Add Bl <NUMBER>");
		categories.add("Del Bl <Number>");
		categories.add("Del Bl All");
		categories.add("List Bl");
		categories.add("LogOff");
		categories.add("LogOn");
		categories.add("Help");
		categories.add("Unsub");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				R.layout.support_simple_spinner_dropdown_item, categories);
		commandsSpinner.setAdapter(dataAdapter);

		commandsSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Stored for the click listener, which builds the command from this
						// position when the button is pressed.
						commandSelectId = position;
						// A new CommandDescriptions is made on every selection from the shared
						// static context.
						CommandDescriptions cmdDesc = new CommandDescriptions(
								context);
						cmdDescription.setText(cmdDesc
								.getCommandDescription(commandSelectId));

						// Each branch sets the visibility of all four field views, so nothing from
						// the previous choice stays shown. One placeholder shows field 1 only, two
						// placeholders show both.
						if (position == 0) {
							sendSms.setVisibility(View.VISIBLE);
							sendSms.setClickable(false);
							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
						} else if (position == 1) {
							// Sub
							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);

						} else if (position == 2) {
							// Status

							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);
						} else if (position == 3) {
							// Set Status <STATUS>

							field1.setVisibility(View.VISIBLE);
							field1.setHint("Thanks For Calling!");
							field1Caption.setVisibility(View.VISIBLE);
							field1Caption.setText("Status Message");
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);

						} else if (position == 4) {
							// View Status

							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);
						}

						else if (position == 5) {
							// Create Group <NAME>

							field1.setVisibility(View.VISIBLE);
							field1.setHint("Friends");
							field1Caption.setVisibility(View.VISIBLE);
							field1Caption.setText("Group Name");
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);
						} else if (position == 6) {
							// Add Group <NAME> <NUMBER>
							field1.setVisibility(View.VISIBLE);
							field1.setHint("Friends");
							field1Caption.setVisibility(View.VISIBLE);
							field1Caption.setText("Group Name");
							field2Caption.setVisibility(View.VISIBLE);
							field2Caption.setText("Number");
							field2.setVisibility(View.VISIBLE);
							field2.setHint("03xxxxxxxxx");
							sendSms.setClickable(true);
						} else if (position == 7) {
							// Set Group <NAME> <STATUS>

							field1.setVisibility(View.VISIBLE);
							field1.setHint("Friends");
							field1Caption.setVisibility(View.VISIBLE);
							field1Caption.setText("Group Name");
							field2Caption.setVisibility(View.VISIBLE);
							field2Caption.setText("Status Message");
							field2.setVisibility(View.VISIBLE);
							field2.setHint("Hy dude!");
							sendSms.setClickable(true);

						} else if (position == 8) {
							// Del Group <NAME>

							field1.setVisibility(View.VISIBLE);
							field1.setHint("Friends");
							field1Caption.setVisibility(View.VISIBLE);
							field1Caption.setText("Group Name");
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);

						} else if (position == 9) {
							// Del Group <NAME> <NUMBER>
							field1.setVisibility(View.VISIBLE);
							field1.setHint("Friends");
							field1Caption.setVisibility(View.VISIBLE);
							field1Caption.setText("Group Name");
							field2Caption.setVisibility(View.VISIBLE);
							field2Caption.setText("Number");
							field2.setVisibility(View.VISIBLE);
							field2.setHint("03xxxxxxxxx");
							sendSms.setClickable(true);

						} else if (position == 10) {
							// View Group <NAME>
							field1.setVisibility(View.VISIBLE);
							field1.setHint("Friends");
							field1Caption.setVisibility(View.VISIBLE);
							field1Caption.setText("Group Name");
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);

						} else if (position == 11) {
							// List Groups
							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);
						} else if (position == 12) {

							// Set Caller <NUMBER> <STATUS>
							field1.setVisibility(View.VISIBLE);
							field1.setHint("03xxxxxxxxx");
							field1Caption.setVisibility(View.VISIBLE);
							field1Caption.setText("Number");
							field2Caption.setVisibility(View.VISIBLE);
							field2Caption.setText("Status Message");
							field2.setVisibility(View.VISIBLE);
							field2.setHint("Hy dude!");
							sendSms.setClickable(true);
						} else if (position == 13) {
							// Del Caller <NUMBER>
							field1.setVisibility(View.VISIBLE);
							field1.setHint("03xxxxxxxxx");
							field1Caption.setVisibility(View.VISIBLE);
							field1Caption.setText("Number");
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);

						} else if (position == 14) {
							// List Callers

							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);

						} else if (position == 15) {
							// Add Bl <NUMBER>
							field1.setVisibility(View.VISIBLE);
							field1.setHint("03xxxxxxxxx");
							field1Caption.setVisibility(View.VISIBLE);
							field1Caption.setText("Number");
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);
						} else if (position == 16) {
							// Del Bl <Number>
							field1.setVisibility(View.VISIBLE);
							field1.setHint("03xxxxxxxxx");
							field1Caption.setVisibility(View.VISIBLE);
							field1Caption.setText("Number");
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);
						} else if (position == 17) {
							// Del Bl All
							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);
						} else if (position == 18) {
							// List Bl
							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);

						} else if (position == 19) {
							// LogOff
							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);

						} else if (position == 20) {
							// LogOn
							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);

						} else if (position == 21) {
							// Help
							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);

						} else if (position == 22) {
							// Unsub
							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							field2.setVisibility(View.GONE);
							sendSms.setClickable(true);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		sendSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// -1 means the spinner has not reported a selection yet, so nothing is built or
				// sent.
				if (commandSelectId == -1) {
					Toast.makeText(context, "Please Select Command",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Commands without placeholders are sent as their spinner text; for example,
				// position 11 sends List Groups.
				if (commandSelectId == 1 || commandSelectId == 2
						|| commandSelectId == 4 || commandSelectId == 11
						|| commandSelectId == 14 || commandSelectId == 17
						|| commandSelectId == 18 || commandSelectId == 19
						|| commandSelectId == 20 || commandSelectId == 21
						|| commandSelectId == 22) {
					command = categories.get(commandSelectId);

				} else if (commandSelectId == 3 || commandSelectId == 5
						|| commandSelectId == 8 || commandSelectId == 10) {

					// Splitting on '<' keeps the prefix with its trailing space. For position 3,
					// 'Set Status <STATUS>' gives 'Set Status ', and a field value of Busy makes
					// 'Set Status Busy'.
					String[] categoryCommand = categories
							.get(commandSelectId).split("<");
					command = categoryCommand[0];
					String field1Value = field1.getText().toString();

					// An empty field marks an error on the field and returns before any receiver
					// is registered or SMS is sent.
					if (field1Value.equals("") || field1Value == null) {
						field1.setError("Can not be empty!");
						return;
					}

					command = command + field1Value;
				} else if (commandSelectId == 13 || commandSelectId == 15
						|| commandSelectId == 16) {

					// Number-only commands are built the same way; position 15 with 12345 gives
					// 'Add Bl 12345'.
					String[] categoryCommand = categories
							.get(commandSelectId).split("<");
					command = categoryCommand[0];
					String field1Value = field1.getText().toString();
					if (field1Value.equals("") || field1Value == null) {
						field1.setError("Can not be empty!");
						return;
					}
					command = command + field1Value;
				} else if (commandSelectId == 6 || commandSelectId == 9) {

					// Two-argument commands append both values separated by a space; position 6
					// with Friends and 12345 sends 'Add Group Friends 12345'.
					String[] categoryCommand = categories
							.get(commandSelectId).split("<");
					command = categoryCommand[0];
					String field1Value = field1.getText().toString();
					if (field1Value.equals("") || field1Value == null) {
						field1.setError("Can not be empty!");
						return;
					}

					// Field 2 is checked only after field 1 passes, so one click marks at most one
					// field.
					String field2Value = field2.getText().toString();

					if (field2Value.equals("") || field2Value == null) {
						field2.setError("Can not be empty!");
						return;
					}

					command = command + field1Value + " " + field2Value;
				} else if (commandSelectId == 7) {

					String[] categoryCommand = categories
							.get(commandSelectId).split("<");
					// Same assembly as positions 6 and 9; Friends and Busy give 'Set Group Friends
					// Busy'.
					command = categoryCommand[0];
					String field1Value = field1.getText().toString();
					if (field1Value.equals("") || field1Value == null) {
						field1.setError("Can not be empty!");
						return;
					}

					String field2Value = field2.getText().toString();

					if (field2Value.equals("") || field2Value == null) {
						field2.setError("Can not be empty!");
						return;
					}

					command = command + field1Value + " " + field2Value;

				} else if (commandSelectId == 12) {

					String[] categoryCommand = categories
							.get(commandSelectId).split("<");
					// The number comes first here: 12345 and Busy give 'Set Caller 12345 Busy'.
					command = categoryCommand[0];
					String field1Value = field1.getText().toString();
					if (field1Value.equals("") || field1Value == null) {
						field1.setError("Can not be empty!");
						return;
					}
					String field2Value = field2.getText().toString();

					if (field2Value.equals("") || field2Value == null) {
						field2.setError("Can not be empty!");
						return;
					}

					command = command + field1Value + " " + field2Value;

				}

				// These action names tie the pending intents below to the receivers registered for
				// them.
				String SENT = "SMS_SENT";
				String DELIVERED = "SMS_DELIVERED";

				// Both use request code 0 and no flags, and the system returns a matching existing
				// pending intent, so every send reports through the same two actions.
				PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
						new Intent(SENT), 0);

				PendingIntent deliveredPI = PendingIntent.getBroadcast(context,
						0, new Intent(DELIVERED), 0);

				unregisterReceivers();
				// ---when the SMS has been sent---
				sentBR = new BroadcastReceiver() {
					@Override
					public void onReceive(Context arg0, Intent arg1) {
						// SmsManager sets the result code when it fires the sent intent; RESULT_OK
						// means the message left the device, not that it arrived.
						switch (getResultCode()) {
						case Activity.RESULT_OK:
							Log.d("SMS sent", "sms SENT");
							Main2Activity.ToastMessage("Sent: " + command);
							moProgressBar.setVisibility(View.INVISIBLE);
							// Only a successful send is stored through addMT, with 'Me' and the
							// command text.
							DBAdapter db = new DBAdapter(getActivity());
							db.open();
							db.addMT("Me", command);
							db.close();
							field1.setText("");
							field1.setVisibility(View.GONE);
							field1Caption.setVisibility(View.GONE);
							field2.setText("");
							field2.setVisibility(View.GONE);
							field2Caption.setVisibility(View.GONE);
							// Moving the spinner back to the prompt runs its listener when the
							// position changes, which hides the fields and makes the button
							// unclickable again.
							commandsSpinner.setSelection(0);
							break;
						// Each failure hides the bar and shows a toast but keeps the fields
						// filled, so the user can send again.
						case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
							Main2Activity.ToastMessage("Generic Failure!");
							moProgressBar.setVisibility(View.INVISIBLE);
							break;
						case SmsManager.RESULT_ERROR_NO_SERVICE:
							Main2Activity.ToastMessage("No Service!");
							moProgressBar.setVisibility(View.INVISIBLE);
							break;
						case SmsManager.RESULT_ERROR_NULL_PDU:
							Main2Activity.ToastMessage("Empty Message!");
							moProgressBar.setVisibility(View.INVISIBLE);
							break;
						case SmsManager.RESULT_ERROR_RADIO_OFF:
							Main2Activity.ToastMessage("Flight Mode On!");
							moProgressBar.setVisibility(View.INVISIBLE);
							break;
						}
					}
				};
				// A new pair is registered on every click, so the pair of an earlier click is
				// unregistered first; onPause unregisters the pair held in the fields.
				context.registerReceiver(sentBR, new IntentFilter(SENT));

				// ---when the SMS has been delivered---
				deliveredBR = new BroadcastReceiver() {
					@Override
					public void onReceive(Context arg0, Intent arg1) {
						// Delivery reports arrive separately and only show a toast; other result
						// codes are ignored.
						switch (getResultCode()) {
						case Activity.RESULT_OK:
							Main2Activity.ToastMessage("Delivered!");
							break;
						case Activity.RESULT_CANCELED:
							Main2Activity.ToastMessage("Unable to deliver message!");
							break;
						}
					}
				};

				context.registerReceiver(deliveredBR, new IntentFilter(
						DELIVERED));

				// The bar stays visible until the sent receiver gets a result.
				moProgressBar.setVisibility(View.VISIBLE);
				PrefManager.getInstance(context);
				Main2Activity.ToastMessage("Sending [" + command + "] to "
						+ PrefManager.getShortCode());

				SmsManager smsManager = SmsManager.getDefault();
				// The empty-string concatenation turns the short code into a String. The two
				// pending intents route the outcome to the receivers above.
				smsManager.sendTextMessage("" + PrefManager.getShortCode(), null, command,
						sentPI, deliveredPI);
			}
		});
	}

}

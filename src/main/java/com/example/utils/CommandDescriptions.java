package com.example.utils;

import android.content.Context;

import java.util.HashMap;

public class CommandDescriptions {
    Context cont;
    public String[] commmandDescription = {
            "Select Command from DropDown Menu",
            "Subscribe MyStatus Service \n" +
                    "*Users subscribed to MyStatus cannot subscribe IR (International roaming) and ICS ( Incoming calls screening) services on their numbers.",
            "View Subscription Status",
            "Set General Status",
            "View General Status",
            "Create My Status notification group",
            "Add number to a group",
            "Set group specific status",
            "Delete My Status notification group",
            "Delete specific number from group",
            "View group specific status and numbers",
            "List all groups",
            "Set caller specific status",
            "Delete caller specific status",
            "List all caller specific status messages",
            "Add number to black list",
            "Delete number from black list",
            "Delete all numbers from black list",
            "List all blacklist numbers",
            "Stop all status notifications",
            "Resume status notifications",
            "View help",
            "Unsubscribe  My Status  service",

    };

    /**
     * Keys are short codes as strings, so a lookup must use the stored short code in the same text
     * form.
     */
    public HashMap<String, String> charge = new HashMap<>();

    /**
     * The context is stored, but no description here depends on it.
     */
    public CommandDescriptions(Context context) {
        charge.put("6525", "Prepaid: Rs.0.50+tax/day Postpaid: Rs.15+tax/month");
        charge.put("6526", "Prepaid: Rs.10.0+tax/monthly Postpaid: Rs.16+tax/month");
        charge.put("6524", "Prepaid: Rs.0.0+tax/weekly Postpaid: Rs.0+tax/month");
        this.cont = context;
    }

    // The subscribe command also shows the charges for the stored short code
    public String getCommandDescription(int commandId) {

        // commandId indexes commmandDescription directly: 0 is the dropdown prompt and the valid
        // range is 0 to length-1; anything else throws ArrayIndexOutOfBoundsException.
        String des = commmandDescription[commandId];
        // No charge line for a short code that is not stored yet or not listed.
        if (commandId == 1 && charge.containsKey("" + PrefManager.getShortCode())) {
            // The static PrefManager call needs PrefManager.getInstance to have run first.
            des += "\n " + charge.get("" + PrefManager.getShortCode());
        }
        return des;
    }
}

/*
 * Keeps statuses in one static map keyed by document id, shared by every caller in the process.
 * Adding an id that is already held replaces its entry, but the LinkedHashMap keeps it in its
 * first position, and readers get list copies.
 */
package com.model;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One status document of the "statuses" collection, and the statuses the feed holds, one entry
 * per document id in the order they were first added.
 */
public class Statuses {
    /**
     * Tests clear this map by reflection under the name statuses, so renaming it breaks
     * AppState.reset.
     */
    private static final Map<String, Statuses> statuses = new LinkedHashMap<String, Statuses>();

    private final String userName;
    private final String status;

    private Statuses(DocumentSnapshot document) {
        userName = document.getString("userName");
        status = document.getString("status");
    }

    /** Adds the document, or replaces the entry that has its id. */
    public static void add(DocumentSnapshot document) {
        statuses.put(document.getId(), new Statuses(document));
    }

    /**
     * Scans every held status; the argument must be non-null, and entries whose user name is null
     * never match.
     */
    public static boolean isUserNameExist(String userName) {
        for (Statuses held : statuses.values()) {
            if (userName.equals(held.userName)) {
                return true;
            }
        }
        return false;
    }

    public static List<Statuses> getStatuses() {
        return new ArrayList<Statuses>(statuses.values());
    }

    public String getUserName() {
        return userName;
    }

    public String getStatus() {
        return status;
    }
}

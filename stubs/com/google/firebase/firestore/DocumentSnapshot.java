package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for a Cloud Firestore document: its id and its fields. */
public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** The text field, or null when it is missing. */
    public String getString(String field) {
        return (String) data.get(field);
    }
}

package com.google.firebase.firestore;

/** Stand-in for a Cloud Firestore document reference: the id of a stored document. */
public class DocumentReference {
    private final String id;

    DocumentReference(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

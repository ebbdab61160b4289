package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/** Stand-in for a Cloud Firestore query result: the documents that the query found. */
public class QuerySnapshot implements Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return documents.iterator();
    }
}

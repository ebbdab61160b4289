package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for a Cloud Firestore collection: its documents in memory, in the order they were
 * added. Results come as completed Tasks of the real play-services-tasks.
 */
public class CollectionReference {
    private final List<DocumentSnapshot> documents = new ArrayList<>();

    /** Stores a copy of the data as a new document with a new id. */
    public synchronized Task<DocumentReference> add(Map<String, Object> data) {
        String id = UUID.randomUUID().toString().replace("-", "");
        documents.add(new DocumentSnapshot(id, new HashMap<>(data)));
        return Tasks.forResult(new DocumentReference(id));
    }

    /** Every document of the collection. */
    public synchronized Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(new ArrayList<>(documents)));
    }
}

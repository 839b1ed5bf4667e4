/*
 * Stand-in for firebase-firestore's FirebaseFirestore (the library is not served here): a small
 * working in-memory store, shared by every caller in this process (so a caller and a receiver in
 * one process see each other's writes). Documents are maps; snapshot listeners get the current
 * state at once and every later change, on the main thread. Writes are committed at once, so
 * nothing is ever pending.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** "collection/document" -> fields; a missing key is a missing document. */
    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new LinkedHashMap<>(data);
    }

    /** Firestore keeps every integer as a 64-bit one: it reads back as Long. */
    private static Map<String, Object> stored(Map<String, Object> data) {
        Map<String, Object> out = new LinkedHashMap<>(data);
        for (Map.Entry<String, Object> e : out.entrySet()) {
            if (e.getValue() instanceof Integer || e.getValue() instanceof Short || e.getValue() instanceof Byte) {
                e.setValue(((Number) e.getValue()).longValue());
            }
        }
        return out;
    }

    void write(String path, Map<String, Object> data) {
        synchronized (this) {
            documents.put(path, stored(data));
        }
        notifyListeners(path);
    }

    /**
     * Merges the fields into an existing document; false when there is none.
     */
    boolean merge(String path, Map<String, Object> data) {
        synchronized (this) {
            Map<String, Object> existing = documents.get(path);
            if (existing == null) return false;
            existing.putAll(stored(data));
        }
        notifyListeners(path);
        return true;
    }

    ListenerRegistration listen(final String path, final EventListener<DocumentSnapshot> listener) {
        synchronized (this) {
            List<EventListener<DocumentSnapshot>> list = listeners.get(path);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(path, list);
            }
            list.add(listener);
        }
        deliver(path, listener);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                synchronized (FirebaseFirestore.this) {
                    List<EventListener<DocumentSnapshot>> list = listeners.get(path);
                    if (list != null) list.remove(listener);
                }
            }
        };
    }

    private void notifyListeners(String path) {
        List<EventListener<DocumentSnapshot>> copy;
        synchronized (this) {
            List<EventListener<DocumentSnapshot>> list = listeners.get(path);
            copy = list == null ? new ArrayList<EventListener<DocumentSnapshot>>() : new ArrayList<>(list);
        }
        for (EventListener<DocumentSnapshot> listener : copy) {
            deliver(path, listener);
        }
    }

    private void deliver(final String path, final EventListener<DocumentSnapshot> listener) {
        final DocumentSnapshot snapshot = new DocumentSnapshot(read(path));
        main.post(new Runnable() {
            @Override
            public void run() {
                boolean stillListening;
                synchronized (FirebaseFirestore.this) {
                    List<EventListener<DocumentSnapshot>> list = listeners.get(path);
                    stillListening = list != null && list.contains(listener);
                }
                if (stillListening) {
                    listener.onEvent(snapshot, null);
                }
            }
        });
    }
}

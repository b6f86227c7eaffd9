// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory JSON-like tree per
// process (nested maps ordered as Firebase orders keys, with String, Long, Double and Boolean
// leaves; an empty node is no node). Model objects are turned into tree nodes through Gson.
// Every write is diffed against what each listener last saw; the resulting value and child events
// are posted to the main looper, as the real client delivers them on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    static final Gson GSON = new Gson();

    // Firebase's order of keys: keys that are 32-bit integers first, by number, then the rest.
    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null)
            return x.compareTo(y);
        if (x != null || y != null)
            return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // Sets every path to its value in one step, then tells each listener what changed under its path.
    synchronized void write(Map<List<String>, Object> values) {
        for (Map.Entry<List<String>, Object> entry : values.entrySet())
            root = put(root, entry.getKey(), 0, entry.getValue());
        for (Registration registration : registrations)
            registration.update(valueAt(root, registration.query.path));
    }

    // A listener may be both kinds (FirebaseUI's array is), so the kind is given with it.
    synchronized void addListener(Query query, Object listener, boolean childEvents) {
        Registration registration = new Registration(query, listener, childEvents);
        registrations.add(registration);
        registration.update(valueAt(root, query.path));
    }

    synchronized void removeListener(Query query, Object listener, boolean childEvents) {
        registrations.removeIf(registration -> {
            boolean same = registration.listener == listener && registration.childEvents == childEvents
                    && registration.query.path.equals(query.path);
            if (same)
                registration.active = false;
            return same;
        });
    }

    static Object valueAt(Object node, List<String> path) {
        for (String key : path)
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    // A copy of node with value at path; nodes are never changed in place, so snapshots stay valid.
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size())
            return value;
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map)
            map.putAll((Map<String, Object>) node);
        String key = path.get(index);
        Object child = put(map.get(key), path, index + 1, value);
        if (child == null)
            map.remove(key);
        else
            map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    // A value given to setValue or updateChildren as a tree node: objects and lists become maps
    // (list items keyed "0", "1", ...), whole numbers become Long, other numbers Double.
    static Object toTree(Object value) {
        return value == null ? null : toTree(GSON.toJsonTree(value));
    }

    private static Object toTree(JsonElement element) {
        if (element.isJsonNull())
            return null;
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean())
                return primitive.getAsBoolean();
            if (!primitive.isNumber())
                return primitive.getAsString();
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException e) {
                return number.doubleValue();
            }
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (element.isJsonArray()) {
            for (int i = 0; i < element.getAsJsonArray().size(); i++)
                putChild(map, String.valueOf(i), toTree(element.getAsJsonArray().get(i)));
        } else {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet())
                putChild(map, entry.getKey(), toTree(entry.getValue()));
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object child) {
        if (child != null)
            map.put(key, child);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap();
    }

    private static Integer asInt(String key) {
        try {
            int number = Integer.parseInt(key);
            return String.valueOf(number).equals(key) ? number : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // One added listener at one path, with the value it last heard of.
    private static class Registration {
        final Query query;
        final Object listener;
        final boolean childEvents;
        boolean active = true;
        boolean started;
        Object last;

        Registration(Query query, Object listener, boolean childEvents) {
            this.query = query;
            this.listener = listener;
            this.childEvents = childEvents;
        }

        void update(Object value) {
            Object before = last;
            last = value;
            DatabaseReference ref = query.getRef();
            if (!childEvents) {
                if (!started || !Objects.equals(before, value)) {
                    DataSnapshot snapshot = new DataSnapshot(ref, value);
                    post(() -> ((ValueEventListener) listener).onDataChange(snapshot));
                }
            } else {
                ChildEventListener childListener = (ChildEventListener) listener;
                Map<String, Object> old = children(before), now = children(value);
                for (Map.Entry<String, Object> entry : old.entrySet())
                    if (!now.containsKey(entry.getKey())) {
                        DataSnapshot snapshot = new DataSnapshot(ref.child(entry.getKey()), entry.getValue());
                        post(() -> childListener.onChildRemoved(snapshot));
                    }
                String previous = null;
                for (Map.Entry<String, Object> entry : now.entrySet()) {
                    DataSnapshot snapshot = new DataSnapshot(ref.child(entry.getKey()), entry.getValue());
                    String previousChildName = previous;
                    if (!old.containsKey(entry.getKey()))
                        post(() -> childListener.onChildAdded(snapshot, previousChildName));
                    else if (!Objects.equals(old.get(entry.getKey()), entry.getValue()))
                        post(() -> childListener.onChildChanged(snapshot, previousChildName));
                    previous = entry.getKey();
                }
            }
            started = true;
        }

        // Events of a listener removed before they run are dropped.
        void post(Runnable event) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active)
                    event.run();
            });
        }
    }
}

// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree of the
// FirebaseDatabase stand-in, with the writes the app makes. Writes apply at once (there is no
// server), so nothing is returned to wait on.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    // pathString may hold several keys separated by "/".
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/"))
            if (!key.isEmpty())
                childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void setValue(Object value) {
        database.write(Collections.singletonMap(path, FirebaseDatabase.toTree(value)));
    }

    public void removeValue() {
        setValue(null);
    }

    // Each key is a path below this one; all values are written in one step.
    public void updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet())
            values.put(child(entry.getKey()).path, FirebaseDatabase.toTree(entry.getValue()));
        database.write(values);
    }

    // The whole tree is always in memory, so there is nothing to keep in sync.
    public void keepSynced(boolean keepSynced) {
    }
}

// Stand-in for Firebase Realtime Database (com.google.firebase.database): reads the JSON tree of the
// data file once and delivers it on the main thread, as onDataChange; without a readable file,
// or with broken JSON, as onCancelled.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Query {
    private final String dataFile;

    Query(String dataFile) {
        this.dataFile = dataFile;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject root;
                try {
                    root = new JSONObject(new String(Files.readAllBytes(new File(dataFile).toPath()), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                listener.onDataChange(new DataSnapshot(root));
            }
        });
    }
}

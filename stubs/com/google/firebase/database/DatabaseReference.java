// Stand-in for Firebase Realtime Database (com.google.firebase.database): a reference to the root
// of the JSON tree served from a data file.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String dataFile) {
        super(dataFile);
    }
}

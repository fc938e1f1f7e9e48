// Stand-in for Firebase Realtime Database (com.google.firebase.database), which is not served here.
// The "server" is a JSON tree read from a data file: the system property firebase.database.file,
// by default stubs/firebase-database.json relative to the working directory.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(System.getProperty("firebase.database.file", "stubs/firebase-database.json"));
    }
}

package com.evronia.workout.util;

/**
 * Lazily creates one shared b.l.a.d_2; this is not synchronized.
 */
public class LibraryHolder {
    private static b.l.a.d_2 instance;

    public static b.l.a.d_2 getInstance() {
        if (instance == null) {
            instance = new b.l.a.d_2();
        }
        return instance;
    }
}

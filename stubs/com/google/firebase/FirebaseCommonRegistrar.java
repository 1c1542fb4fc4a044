// Stand-in for firebase-common internals that MultiTaskHandler names.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String a(String value) {
        return value;
    }
}

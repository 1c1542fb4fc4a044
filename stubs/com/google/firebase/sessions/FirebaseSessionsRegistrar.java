// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package com.google.firebase.sessions;

public class FirebaseSessionsRegistrar {
    public static Object a(w2.o_2 factory) {
        return null;
    }

    public static Object b(w2.o_2 factory) {
        return null;
    }
}

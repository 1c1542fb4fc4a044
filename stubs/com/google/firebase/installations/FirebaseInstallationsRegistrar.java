// Stand-in for Firebase/Play services internals that MultiplexedHandler names.
package com.google.firebase.installations;

public class FirebaseInstallationsRegistrar {
    public static Object a(w2.o_2 factory) {
        return null;
    }
}

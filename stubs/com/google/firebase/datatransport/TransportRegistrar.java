// Stand-in for firebase-datatransport internals that MultiTaskHandler names.
package com.google.firebase.datatransport;

public class TransportRegistrar {
    public static Object c(w2.o_2 container) {
        return null;
    }
}

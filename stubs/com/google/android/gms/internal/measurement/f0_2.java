// Stand-in for play-services-measurement internals that TaggedDispatcher names.
package com.google.android.gms.internal.measurement;

public class f0_2 {
    public f0_2(Object listener) {
    }
}

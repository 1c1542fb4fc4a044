// Stand-in for play-services-measurement internals that TaggedDispatcher names.
package com.google.android.gms.internal.measurement;

public class W_2 {
    public W_2(i0_2 owner, f0_2 listener, int kind) {
    }
}

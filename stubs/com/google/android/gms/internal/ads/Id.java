// Stand-in for play-services-ads internals that ListenerBridge names.
package com.google.android.gms.internal.ads;

public class Id {
    public void d(W3_2 value) {
    }
}

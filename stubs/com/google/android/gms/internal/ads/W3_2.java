// Stand-in for play-services-ads internals that ListenerBridge names.
package com.google.android.gms.internal.ads;

public class W3_2 {
}

// Stand-in for play-services-ads internals that ListenerBridge names.
package com.google.android.gms.internal.ads;

public interface dt {
}

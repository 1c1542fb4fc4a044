// Stand-in for play-services-ads internals that TaggedDispatcher names.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

// Stand-in for the audience-network mediation adapter internals that TaggedDispatcher names.
package app.dispatch;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

public class NativeAdMapper {
    public MediationNativeAdCallback adCallback;
}

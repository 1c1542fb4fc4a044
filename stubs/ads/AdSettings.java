// Stand-in for play-services-ads internals (AdRequest.Builder) that TaggedDispatcher names.
package ads;

import android.os.Bundle;
import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    public final Bundle adapterExtras = new Bundle();
    public final Set<String> testDeviceIds = new HashSet<>();
}

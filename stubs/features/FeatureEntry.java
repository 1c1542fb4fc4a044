// Stand-in for androidx.webkit internals that WidgetUtils names.
package features;

import java.util.Collections;
import java.util.Set;

public class FeatureEntry {
    public static Set<FeatureEntry> allFeatures = Collections.emptySet();

    public String name;

    public boolean isSupportedByPlatform() {
        return false;
    }

    public boolean isSupportedByProvider() {
        return false;
    }
}

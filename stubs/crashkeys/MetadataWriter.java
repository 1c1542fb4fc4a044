// Stand-in for firebase-crashlytics internals that DispatchRunnable names.
package crashkeys;

import java.util.Map;

public class MetadataWriter {
    public void writeKeys(String sessionId, Map<String, String> keys, boolean isInternal) {
    }
}

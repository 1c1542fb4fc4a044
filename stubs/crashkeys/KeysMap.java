// Stand-in for firebase-crashlytics internals that DispatchRunnable names.
package crashkeys;

import java.util.Map;

public class KeysMap {
    public Map<String, String> keyValues;
}

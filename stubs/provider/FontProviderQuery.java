// Stand-in for androidx.core internals that DragCallback names.
package provider;

import java.util.List;

public class FontProviderQuery {
    public FontProviderQuery(String authority, String packageName, String query, List<?> certificates) {
    }
}

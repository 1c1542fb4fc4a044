// Stand-in for androidx.emoji2 internals that DispatchRunnable names.
package emoji;

import android.graphics.Typeface;

public class MetadataRepo {
    public MetadataRepo(Typeface typeface, Object metadataList) {
    }
}

// Stand-in for androidx.emoji2 internals that DragCallback names.
package emoji;

import android.content.Context;

import provider.FontProviderQuery;

public class FontRequestWorker {
    public FontRequestWorker(Context context, FontProviderQuery query) {
    }
}

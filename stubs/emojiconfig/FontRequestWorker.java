// Stand-in for androidx.emoji2 internals that DispatchRunnable names.
package emojiconfig;

import android.content.Context;
import emoji.MetadataRepo;
import fontprovider.FontRequestResult;

public class FontRequestWorker {
    public final Object lock = new Object();
    public Callback callback;
    public Context context;

    public FontRequestResult fetchFont() {
        return null;
    }

    public void cleanUp() {
    }

    public static class Callback {
        public void onEvent(MetadataRepo repo) {
        }

        public void handleError(Throwable error) {
        }
    }
}

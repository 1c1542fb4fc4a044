// Stand-in for androidx.emoji2 internals that DispatchRunnable names.
package emojimeta;

import java.nio.ByteBuffer;

public class EmojiMetadataParser {
    public static Object read(ByteBuffer buffer) {
        return null;
    }
}

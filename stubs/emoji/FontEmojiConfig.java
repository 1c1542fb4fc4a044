// Stand-in for androidx.emoji2 internals that DragCallback names.
package emoji;

public class FontEmojiConfig {
    public FontEmojiConfig(FontRequestWorker worker) {
    }
}

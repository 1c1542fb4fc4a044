// Stand-in for androidx.emoji2 internals that DragCallback names.
package emoji;

import support.SignatureReader;

public class SignatureReaderApi28 extends SignatureReader {
    public SignatureReaderApi28(int kind) {
        super(kind);
    }
}

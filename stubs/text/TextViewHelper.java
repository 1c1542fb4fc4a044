// Stand-in for appcompat internals that TaggedDispatcher names.
package text;

import android.widget.TextView;

public class TextViewHelper {
    public TextViewHelper(TextView view) {
    }
}

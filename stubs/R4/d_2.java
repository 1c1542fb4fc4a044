// Stand-in for firebase-common internals that MultiTaskHandler names.
package R4;

import android.content.Context;

public interface d_2 {
    String c(Context context);
}

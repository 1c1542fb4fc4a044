// Stand-in for androidx.core internals that DispatchRunnable names.
package fontprovider;

import android.net.Uri;

public class FontRequestResult {
    public int resultCode;
    public Uri uri;
}

// Stand-in for androidx.core internals that DispatchRunnable names.
package fileaccess;

import android.content.Context;
import android.net.Uri;
import java.nio.ByteBuffer;

public class FileMapper {
    public static ByteBuffer mapFile(Context context, Uri uri) {
        return null;
    }
}

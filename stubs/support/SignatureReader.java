// Stand-in for androidx.emoji2 internals that DragCallback names.
package support;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Collections;
import java.util.List;

public class SignatureReader {
    public SignatureReader(int kind) {
    }

    /**
     * This stub always gives an empty list and never throws, while emoji2 reads the package's
     * signatures.
     */
    public List<Signature> getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        return Collections.emptyList();
    }
}

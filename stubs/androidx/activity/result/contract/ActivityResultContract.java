// Stand-in for androidx.activity's ActivityResultContract.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);

    /** The result as the callback gets it; a contract whose result type depends on its kind overrides this. */
    public Object parseAny(int resultCode, Intent intent) {
        return parseResult(resultCode, intent);
    }
}

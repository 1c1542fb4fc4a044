// Stand-in for androidx.core internals that DispatchRunnable names.
package recreation;

import android.os.Handler;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityRecreationHelper {
    /**
     * In this stub all of these stay null, while androidx.core looks them up by reflection.
     */
    public static Method relaunchMethod;
    public static Method stopMethod;
    public static Method legacyStopMethod;
    public static Field tokenField;
    public static Field mainThreadField;
    public static Handler mainHandler;
}

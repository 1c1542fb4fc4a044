// Stand-in for androidx.activity's ActivityResultCaller: keeps each registered contract and hands its result back.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import java.util.HashMap;
import java.util.Map;

public final class ActivityResultCaller {
    public static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    public static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    private final Map<Integer, Object[]> pending = new HashMap<>();
    private int nextCode = 0x1000;

    /**
     * Registers at any time here; androidx throws IllegalStateException when an owner registers
     * after its lifecycle is STARTED.
     */
    public <I, O> ActivityResultLauncher<I> register(final ActivityHolder holder, final ActivityResultContract<I, O> contract, final ActivityResultCallback<? super O> callback) {
        final int code = nextCode++;
        pending.put(code, new Object[] {contract, callback});
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                Activity activity = holder.activity();
                Intent intent = contract.createIntent(activity, input);
                if (ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    activity.requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS), code);
                } else if (ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST.equals(intent.getAction())) {
                    IntentSenderRequest request = intent.getParcelableExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST, IntentSenderRequest.class);
                    try {
                        activity.startIntentSenderForResult(request.getIntentSender(), code, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        // Thrown here; androidx instead delivers RESULT_CANCELED to the callback,
                        // with the SendIntentException in the result intent.
                        throw new RuntimeException(e);
                    }
                } else {
                    activity.startActivityForResult(intent, code);
                }
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        // Delivered at once, whatever the lifecycle state; androidx holds a result until its owner
        // is STARTED.
        Object[] entry = pending.get(requestCode);
        if (entry == null) {
            return false;
        }
        ((ActivityResultCallback) entry[1]).onActivityResult(((ActivityResultContract) entry[0]).parseAny(resultCode, data));
        return true;
    }

    public boolean dispatchPermissions(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent().putExtra(EXTRA_PERMISSIONS, permissions).putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        return dispatchResult(requestCode, grantResults.length > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    public static boolean allGranted(Intent data) {
        int[] grants = data == null ? null : data.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
        if (grants == null || grants.length == 0) {
            return false;
        }
        for (int grant : grants) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface ActivityHolder {
        Activity activity();
    }
}

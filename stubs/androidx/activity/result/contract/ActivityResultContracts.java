// Stand-in for androidx.activity's ActivityResultContracts.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.ActivityResultCaller;
import java.util.HashMap;
import java.util.Map;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    public static final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {
        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        @Override
        public ActivityResult parseResult(int resultCode, Intent intent) {
            return new ActivityResult(resultCode, intent);
        }
    }

    /**
     * No synchronous result here, so a request always goes to the system; androidx returns true at
     * once, without launching, when the permission is already granted.
     */
    public static final class RequestPermission extends ActivityResultContract<String, Boolean> {
        @Override
        public Intent createIntent(Context context, String input) {
            return new Intent(ActivityResultCaller.ACTION_REQUEST_PERMISSIONS).putExtra(ActivityResultCaller.EXTRA_PERMISSIONS, new String[] {input});
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            return ActivityResultCaller.allGranted(intent);
        }
    }

    /**
     * Likewise always launches, whereas androidx skips the request when every permission is
     * already granted.
     */
    public static final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
        @Override
        public Intent createIntent(Context context, String[] input) {
            return new Intent(ActivityResultCaller.ACTION_REQUEST_PERMISSIONS).putExtra(ActivityResultCaller.EXTRA_PERMISSIONS, input);
        }

        @Override
        public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
            Map<String, Boolean> result = new HashMap<>();
            String[] permissions = intent == null ? null : intent.getStringArrayExtra(ActivityResultCaller.EXTRA_PERMISSIONS);
            int[] grants = intent == null ? null : intent.getIntArrayExtra(ActivityResultCaller.EXTRA_PERMISSION_GRANT_RESULTS);
            if (permissions != null && grants != null) {
                for (int i = 0; i < permissions.length && i < grants.length; i++) {
                    result.put(permissions[i], grants[i] == 0);
                }
            }
            return result;
        }
    }

    public static final class StartIntentSenderForResult extends ActivityResultContract<IntentSenderRequest, ActivityResult> {
        public static final String ACTION_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST";
        public static final String EXTRA_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST";

        @Override
        public Intent createIntent(Context context, IntentSenderRequest input) {
            return new Intent(ACTION_INTENT_SENDER_REQUEST).putExtra(EXTRA_INTENT_SENDER_REQUEST, input);
        }

        @Override
        public ActivityResult parseResult(int resultCode, Intent intent) {
            return new ActivityResult(resultCode, intent);
        }
    }

    public static class PickVisualMedia extends ActivityResultContract<androidx.activity.result.PickVisualMediaRequest, android.net.Uri> {
        public static final String ACTION_PICK_IMAGES = "android.provider.action.PICK_IMAGES";
        public static final VisualMediaType ImageOnly = new VisualMediaType("image/*");
        public static final VisualMediaType ImageAndVideo = new VisualMediaType("*/*");

        @Override
        public Intent createIntent(Context context, androidx.activity.result.PickVisualMediaRequest input) {
            // Always the photo-picker action; androidx falls back to ACTION_OPEN_DOCUMENT where
            // the system photo picker is missing.
            return new Intent(ACTION_PICK_IMAGES).setType(input.getMediaType().mimeType);
        }

        @Override
        public android.net.Uri parseResult(int resultCode, Intent intent) {
            return resultCode == android.app.Activity.RESULT_OK && intent != null ? intent.getData() : null;
        }

        public static final class VisualMediaType {
            final String mimeType;

            VisualMediaType(String mimeType) {
                this.mimeType = mimeType;
            }
        }
    }
}

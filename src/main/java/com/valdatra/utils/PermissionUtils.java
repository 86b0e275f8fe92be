package com.valdatra.utils;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

public class PermissionUtils {

    private static final String TAG = PermissionUtils.class.getSimpleName();

    /**
     * Check whether the given permissions are granted by the user. The result will be returned using the given callback.
     *
     * @param permissions       Permissions to check
     * @param activity          Activity used to check the permission
     * @param callback          Callback to get the result from the permission check
     */
    public static void checkPermissions(String[] permissions, ActivityResultCaller activity, ActivityResultCallback<Map<String, Boolean>> callback) {
        // registerForActivityResult must run before the caller reaches STARTED, or AndroidX throws
        // IllegalStateException. Each call registers a new launcher.
        ActivityResultLauncher<String[]> requestPermissionLauncher =
                activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), callback);
        // The callback gets a map from each requested permission to whether it was granted.
        requestPermissionLauncher.launch(permissions);
    }

    /**
     * Check whether the given permission is granted by the user. The result will be returned using the given callback.
     *
     * @param permission        Permission to check
     * @param activity          Activity used to check the permission
     * @param callback          Callback to get the result from the permission check
     */
    public static void checkPermission(String permission, ActivityResultCaller activity, ActivityResultCallback<Boolean> callback) {
        // Same lifecycle rule as checkPermissions: register before the caller reaches STARTED.
        ActivityResultLauncher<String> requestPermissionLauncher =
                activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), callback);
        requestPermissionLauncher.launch(permission);
    }

}

package com.valdatra.utils;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class PermissionUtils {

    private static final String TAG = PermissionUtils.class.getSimpleName();
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    /**
     * Check whether the given permissions are granted by the user. The result will be returned using the given callback.
     *
     * @param permissions       Permissions to check
     * @param caller            Activity or fragment used to check the permission
     * @param callback          Callback to get the result from the permission check
     */
    public static void checkPermissions(String[] permissions, ActivityResultCaller caller, ActivityResultCallback<Map<String, Boolean>> callback) {
        // Each call registers a new launcher on the activity's registry, not on the caller's
        // lifecycle, so a check can run at any time (from a click too); it is let go once it has
        // answered.
        AtomicReference<ActivityResultLauncher<String[]>> requestPermissionLauncher = new AtomicReference<>();
        requestPermissionLauncher.set(registry(caller).register(TAG + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    requestPermissionLauncher.get().unregister();
                    callback.onActivityResult(result);
                }));
        // The callback gets a map from each requested permission to whether it was granted.
        requestPermissionLauncher.get().launch(permissions);
    }

    /**
     * Check whether the given permission is granted by the user. The result will be returned using the given callback.
     *
     * @param permission        Permission to check
     * @param caller            Activity or fragment used to check the permission
     * @param callback          Callback to get the result from the permission check
     */
    public static void checkPermission(String permission, ActivityResultCaller caller, ActivityResultCallback<Boolean> callback) {
        // Registered and let go as in checkPermissions.
        AtomicReference<ActivityResultLauncher<String>> requestPermissionLauncher = new AtomicReference<>();
        requestPermissionLauncher.set(registry(caller).register(TAG + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestPermission(), result -> {
                    requestPermissionLauncher.get().unregister();
                    callback.onActivityResult(result);
                }));
        requestPermissionLauncher.get().launch(permission);
    }

    /** A fragment's launchers go to its activity's registry, as its own registerForActivityResult does. */
    private static ActivityResultRegistry registry(ActivityResultCaller caller) {
        return caller instanceof Fragment ? ((Fragment) caller).requireActivity().getActivityResultRegistry()
                : ((ActivityResultRegistryOwner) caller).getActivityResultRegistry();
    }

}

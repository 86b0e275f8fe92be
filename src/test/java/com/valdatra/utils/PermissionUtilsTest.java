/*
 * Exercises PermissionUtils against Robolectric activities whose permissions are granted or denied
 * on the shadow application beforehand. Callbacks record the answer in an AtomicReference or a
 * map. Where a request is made, the test reads it from the shadow activity and answers it through
 * onRequestPermissionsResult as the user would; a granted permission must be answered without any
 * request.
 */
package com.valdatra.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The helpers are called before the activity is started or, as from a click, once it runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtilsTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    @Test
    public void grantedPermissionIsAnsweredWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // create() only: the activity exists but is not started, the first case named above.
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
        AtomicReference<Boolean> granted = new AtomicReference<>();

        PermissionUtils.checkPermission(CAMERA, controller.get(), granted::set);
        controller.start();
        // The answer is read only after start and idling the main looper, so a result posted there
        // or held until the activity starts still arrives.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, granted.get());
        // Null means the helper never asked the system for the already granted permission.
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionsAreAskedAndTheAnswerIsMapped() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
        Map<String, Boolean> answer = new HashMap<>();

        // The callback receives a map of permission to granted; putAll copies it for the
        // assertion.
        PermissionUtils.checkPermissions(new String[] {CAMERA, LOCATION}, controller.get(), answer::putAll);
        controller.start().resume();

        PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // CAMERA is asked for as well although it is already granted, so the request holds every
        // permission passed in, in order.
        assertArrayEquals(new String[] {CAMERA, LOCATION}, request.requestedPermissions);
        // The user refuses the location.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        Map<String, Boolean> expected = new HashMap<>();
        expected.put(CAMERA, true);
        expected.put(LOCATION, false);
        // Results are matched by position: index 0 GRANTED gives CAMERA true, index 1 DENIED gives
        // LOCATION false.
        assertEquals(expected, answer);
    }

    @Test
    public void aRunningActivityAsksAndGetsTheRefusal() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        // setup() creates, starts and resumes the activity, the case of a call made from a running
        // screen, so the request appears without idling the looper.
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        AtomicReference<Boolean> granted = new AtomicReference<>();

        PermissionUtils.checkPermission(CAMERA, controller.get(), granted::set);

        PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertArrayEquals(new String[] {CAMERA}, request.requestedPermissions);
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // A DENIED result is reported as false, not left null.
        assertEquals(Boolean.FALSE, granted.get());
    }
}

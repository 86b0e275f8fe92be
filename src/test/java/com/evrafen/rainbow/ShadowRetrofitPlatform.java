package com.evrafen.rainbow;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * On a device Retrofit answers on the main thread; on the JVM it takes its Java platform and answers
 * on OkHttp's thread, where an activity's callback cannot open a popup. Installed for every test by
 * robolectric.properties, it posts its answers to the main looper, as on Android (StubServer.waitFor runs it).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}

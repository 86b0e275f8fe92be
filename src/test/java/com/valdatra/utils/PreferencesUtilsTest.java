/*
 * Checks the PreferencesUtils helpers that keep strings and Gson-serialised objects in one
 * app-wide SharedPreferences file, reached through the context put in ApplicationContextHolder
 * before each test. Reads return the caller's default when the key is missing or its stored text
 * does not parse as JSON.
 */
package com.valdatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.valdatra.utils.context.ApplicationContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesUtilsTest {

    /**
     * Plain fields with no prefix, so the stored JSON keys are exactly host and port.
     */
    static class Server {
        String host;
        int port;

        Server(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Robolectric builds a new application for each test, so the preferences file starts empty
        // every time.
        ApplicationContextHolder.getInstance().setContext(context);
    }

    @Test
    public void objectStoredAsJsonInTheGlobalFileAndReadBack() {
        PreferencesUtils.writeObjectInGlobalPrefs("server", new Server("example.com", 8443));

        // The file name must stay the same from one version to the next, or saved settings are lost.
        SharedPreferences file = context.getSharedPreferences("com.evrafen.rainbow_AppPreferences", Context.MODE_PRIVATE);
        // Field order in the JSON follows declaration order: host, then port.
        assertEquals("{\"host\":\"example.com\",\"port\":8443}", file.getString("server", null));
        Server read = PreferencesUtils.readObjectFromGlobalPrefs("server", Server.class, null);
        assertEquals("example.com", read.host);
        assertEquals(8443, read.port);
    }

    @Test
    public void unparsableOrMissingValueGivesTheDefault() {
        Server fallback = new Server("fallback", 80);
        PreferencesUtils.writeStringInGlobalPrefs("server", "not json");

        // assertSame: the very default object comes back, and the parse failure is not thrown to
        // the caller.
        assertSame(fallback, PreferencesUtils.readObjectFromGlobalPrefs("server", Server.class, fallback));
        // A key never written gives the same default.
        assertSame(fallback, PreferencesUtils.readObjectFromGlobalPrefs("missing", Server.class, fallback));
    }

    @Test
    public void stringWrittenReadAndRemoved() {
        PreferencesUtils.writeStringInGlobalPrefs("token", "abc");
        assertEquals("abc", PreferencesUtils.readStringFromGlobalPrefs("token", null));

        PreferencesUtils.removeFromGlobalPrefs("token");
        // After removal the key reads as absent, so the supplied default null is returned.
        assertNull(PreferencesUtils.readStringFromGlobalPrefs("token", null));
    }
}

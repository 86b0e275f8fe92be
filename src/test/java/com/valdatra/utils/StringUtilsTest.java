/*
 * Pins StringUtils output: MD5 digests as 32 lowercase hex characters, e-mail validation that must
 * match the whole input, and resource strings fetched through the context held by
 * ApplicationContextHolder, with format arguments filled in.
 */
package com.valdatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.valdatra.utils.context.ApplicationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest {

    @Test
    public void md5IsLowerCaseHexWithLeadingZeros() {
        // The empty string's digest holds bytes 0x00, 0x04 and 0x09.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtils.md5(""));
        assertEquals("5d41402abc4b2a76b9719d911017c592", StringUtils.md5("hello"));
        // Null input gives null rather than an exception.
        assertNull(StringUtils.md5(null));
    }

    @Test
    public void emailMustBeTheWholeString() {
        assertTrue(StringUtils.isValidEmailAddress("jane.doe@example.com"));
        // A domain without a dot is refused.
        assertFalse(StringUtils.isValidEmailAddress("jane.doe@example"));
        // The address is valid on its own, but the surrounding name and brackets make the whole
        // string fail.
        assertFalse(StringUtils.isValidEmailAddress("Jane <jane.doe@example.com>"));
    }

    @Test
    public void stringsComeFromTheHeldContext() {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationContextHolder.getInstance().setContext(context);
        assertEquals("OK", StringUtils.getString(android.R.string.ok));
        // A framework string "%1$s %2$s".
        int sizeSuffix = context.getResources().getIdentifier("fileSizeSuffix", "string", "android");
        // The arguments fill %1$s and %2$s in order: "12" and "MB" give "12 MB".
        assertEquals("12 MB", StringUtils.getString(sizeSuffix, "12", "MB"));
    }
}

package com.valdatra.utils;

import android.util.Log;
import android.util.Patterns;

import com.valdatra.utils.context.ApplicationContextHolder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static methods helping to work with strings.
 */
public class StringUtils {

    private static final String TAG = StringUtils.class.getSimpleName();

    /**
     * Generate an MD5 hash from the given string
     *
     * @param string String to hash
     *
     * @return MD5 hash from the given string
     */
    public static String md5(String string) {

        if(string != null) {

            try {

                MessageDigest md = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so non-ASCII input hashes
                // according to that charset.
                md.update(string.getBytes());

                byte[] bytes = md.digest();

                StringBuilder sb = new StringBuilder();

                String converted;
                for (byte aByte : bytes) {

                    // Masking with 0xFF prevents sign extension: byte -1 gives "ff", not
                    // "ffffffff".
                    converted = Integer.toHexString(0xFF & aByte);

                    // Add padding for numbers lower than 0x10
                    while (converted.length() < 2) {
                        converted = "0" + converted;
                    }

                    sb.append(converted);
                }
                return sb.toString();

            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, "MD5 algorithm not found");
            }

        }

        // Returned for null input and when MD5 is unavailable.
        return null;

    }

    /**
     * Check whether the given string is a well formatted email.
     *
     * @param emailAddress Email address to check
     *
     * @return true if the given email address is a well formatted email, false otherwise
     */
    public static boolean isValidEmailAddress(String emailAddress) {

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = emailPattern.matcher(emailAddress);

        // matches() requires the whole string to fit the pattern. A null address throws
        // NullPointerException.
        return matcher.matches();

    }

    /**
     * Gets a localized string using the Android resource framework.
     * @param resId The ID of the resource.
     * @return The String corresponding to the given resource ID.
     */
    public static String getString(int resId) {
        return ApplicationContextHolder.getInstance().getContext().getString(resId);
    }

    /**
     * Gets a localized string using the Android resource framework.
     * @param resId The ID of the resource, containing format specifiers for the arguments.
     * @param arguments The arguments to put in the string.
     * @return The String corresponding to the given resource ID.
     */
    public static String getString(int resId, Object... arguments) {
        // The arguments fill the format specifiers of the resource string, as in String.format.
        return ApplicationContextHolder.getInstance().getContext().getString(resId, arguments);
    }

}

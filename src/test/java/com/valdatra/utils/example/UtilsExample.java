package com.valdatra.utils.example;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdatra.utils.DateUtils;
import com.valdatra.utils.ImageUtils;
import com.valdatra.utils.PreferencesUtils;
import com.valdatra.utils.StringUtils;
import com.valdatra.utils.context.ApplicationContextHolder;
import com.valdatra.utils.gson.FilterSuffixNamingStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Date;

/**
 * How a caller uses com.valdatra.utils. It needs an Android context, so it runs under Robolectric:
 * {@code mvn -B test -Dtest=UtilsExample}
 *
 * The library needs nothing of the app, so a plain Application stands in for Rainbow (whose onCreate
 * also opens the ObjectBox store); the library tests do the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsExample {

    /** Fields named the app's way: "_" prefix, foreign keys ending in "Id". */
    static class Technician {
        String _name;
        int _teamId;

        Technician(String name, int teamId) {
            _name = name;
            _teamId = teamId;
        }
    }

    @Test
    public void run() throws Exception {
        // The application hands its context to the helpers once (Rainbow does it in onCreate).
        Context context = RuntimeEnvironment.getApplication();
        ApplicationContextHolder.getInstance().setContext(context);

        // Preferences: any object is kept as JSON in the app-wide preferences file.
        PreferencesUtils.writeObjectInGlobalPrefs("technician", new Technician("Jane", 3));
        Technician stored = PreferencesUtils.readObjectFromGlobalPrefs("technician", Technician.class, null);
        System.out.println("preferences: read back " + stored._name + " of team " + stored._teamId);

        // Dates: format, then parse with the same pattern (default time zone).
        String text = DateUtils.formatDate(new Date(), "dd/MM/yyyy HH:mm");
        Date parsed = DateUtils.parseDate(text, "dd/MM/yyyy HH:mm");
        System.out.println("dates: formatted " + text + ", parsed back to " + parsed);

        // Strings: MD5 hash and e-mail check.
        System.out.println("strings: md5(\"secret\") = " + StringUtils.md5("secret")
                + ", jane@example.com valid: " + StringUtils.isValidEmailAddress("jane@example.com")
                + ", jane@ valid: " + StringUtils.isValidEmailAddress("jane@"));

        // Images: a 400x300 picture turned upright, cut to a centred square, saved in the cache.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Bitmap upright = ImageUtils.rotateBitmap(photo, 90);
        Bitmap square = ImageUtils.cropBitmapCenter(upright, new RectF(0, 0, 200, 200));
        File file = ImageUtils.saveAsTempFile(square, Bitmap.CompressFormat.JPEG, 85);
        System.out.println("images: rotated to " + upright.getWidth() + "x" + upright.getHeight()
                + ", cropped to " + square.getWidth() + "x" + square.getHeight()
                + ", saved as " + file + " (" + file.length() + " bytes, EXIF orientation "
                + ImageUtils.getImageOrientation(file) + ")");

        // JSON: "_" prefix dropped, trailing "Id" written "_id".
        Gson gson = new GsonBuilder().setFieldNamingStrategy(new FilterSuffixNamingStrategy()).create();
        System.out.println("json: " + gson.toJson(new Technician("Jane", 3)));
    }
}

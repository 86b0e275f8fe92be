/*
 * Static helpers shared across the app, grouped by concern: strings, dates, JSON and lists,
 * connectivity and permissions, pictures, dialogs, and navigation. The class keeps no state of its
 * own. JSON conversions all go through the one Gson built in CustomFieldNamingStategy, so models
 * read and write underscore names and accept lenient booleans. Date work delegates to DateUtils
 * with patterns from UtilsConstant. logoutAction is the one helper that changes shared app state,
 * clearing UtilsShared and UtilsPreferences before starting the login screen.
 */
package com.evrafen.rainbow.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.controllers.activity.LoginActivity;
import com.evrafen.rainbow.interfaces.Predicate;
import com.evrafen.rainbow.interfaces.TimePickerListener;
import com.evrafen.rainbow.interfaces.YesNoInterface;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.views.popup.LoaderPopup;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valdatra.utils.DateUtils;
import com.valdatra.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UtilsTools {

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///                                          STRINGS                                                  ////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean stringIsNullOrEmpty(final String value) {
        // Both null and "" give true, but a blank string such as " " gives false, since isEmpty
        // only checks the length.
        return value == null || value.isEmpty();
    }

    public static boolean checkEmailAddress(final String email) {
        // matches() requires the whole address to fit REGEX_EMAIL_ADDRESS, not just a part of it.
        return UtilsConstant.REGEX_EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String hashStringToMd5(final String value) {
        return StringUtils.md5(value);
    }

    /**
     * Two digits at least: 5 gives "05", 2024 gives "2024".
     */
    public static String convertInt(final int value) {
        return String.format("%02d", value);
    }

    /**
     * By file extension, ignoring case: .jpg, .jpeg and .png are images, .pdf is a PDF.
     */
    public static boolean isImage(final String fileName) {
        // A null name becomes "", so it gives false instead of throwing. Lowercasing first lets
        // "PHOTO.JPG" match the extension constants.
        String name = fileName == null ? "" : fileName.toLowerCase();
        return name.endsWith(UtilsConstant.FILE_TYPE_JPG) || name.endsWith(UtilsConstant.FILE_TYPE_JPEG) || name.endsWith(UtilsConstant.FILE_TYPE_PNG);
    }

    public static boolean isPDF(final String fileName) {
        // A null name gives false, the same as isImage.
        return fileName != null && fileName.toLowerCase().endsWith(UtilsConstant.FILE_TYPE_PDF);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///                                           DATES                                                   ////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static String formatDate(final Date date, final String format) {
        return DateUtils.formatDate(date, format);
    }

    /**
     * null when the string does not follow the format.
     */
    public static Date getDateFromFormat(final String date, final String format) {
        return DateUtils.parseDate(date, format);
    }

    public static Date getDateFromYYYY_MM_DD(final String date) {
        return DateUtils.parseDate(date, UtilsConstant.DATE_FORMAT);
    }

    /**
     * Rewrites a date from one format to another; null when the date is null or does not follow
     * fromFormat.
     */
    public static String changeDateFormat(final String date, final String fromFormat, final String toFormat) {
        // The null check keeps a null date from reaching DateUtils.parseDate; a parse failure also
        // yields null, so both cases return null.
        Date parsed = date == null ? null : DateUtils.parseDate(date, fromFormat);
        return parsed == null ? null : DateUtils.formatDate(parsed, toFormat);
    }

    /**
     * "2024-03-05" gives "05/03/2024".
     */
    public static String transform_YYYY_MM_DDToDateFormatString(final String date) {
        return changeDateFormat(date, UtilsConstant.DATE_FORMAT, "dd/MM/yyyy");
    }

    /**
     * "2024-03-05" gives "05 Mars 2024". Anything else is returned as it is.
     */
    public static String transform_YYYY_MM_DDToDateString(final String date) {
        // Splitting "2024-03-05" on "-" gives ["2024", "03", "05"]. Only the part count is
        // checked, so "a-b-c" also passes. A null date becomes an empty array and is returned as
        // null, and "2024-03" has two parts and is returned unchanged.
        String[] parts = date == null ? new String[0] : date.split("-");
        if (parts.length != 3) {
            return date;
        }
        // The day part is kept as written, leading zero included, and the month part "03" goes as
        // a string to getMonthNameFromMonthNum.
        return parts[2] + " " + UtilsConstant.MonthOfYear.getMonthNameFromMonthNum(parts[1]) + " " + parts[0];
    }

    public static String getDayNumber(final Date date) {
        return DateUtils.formatDate(date, UtilsConstant.DATE_FORMAT_DAY_ONLY);
    }

    public static String getStringDayOfWeek(final Date date) {
        // The calendar uses the device's default time zone, so the weekday is the local one. On
        // the line below, Monday (DAY_OF_WEEK 2) gives (2 + 5) % 7 = 0, the first DaysOfWeek
        // constant. Sunday (1) gives 6, the seventh.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar counts from SUNDAY = 1, DaysOfWeek from MONDAY
        return UtilsConstant.DaysOfWeek.values()[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7].getDay();
    }

    public static UtilsConstant.MonthOfYear getMonthOfYear(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0 for January, so March gives 2 and picks the third
        // MonthOfYear constant; this relies on the enum being declared in calendar order.
        return UtilsConstant.MonthOfYear.values()[calendar.get(Calendar.MONTH)];
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///                                        JSON & LISTS                                               ////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static <T> T fromJson(final String json, final Class<T> classOfT) {
        // The shared Gson maps "intervention_entity" onto _interventionEntity. Its boolean adapter
        // is registered for the primitive boolean type only, so a boxed Boolean field uses Gson's
        // own parsing.
        return CustomFieldNamingStategy.getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(final String json, final Type typeOfT) {
        // Use this overload for generic targets such as a List of models, where a Class cannot
        // carry the element type.
        return CustomFieldNamingStategy.getGson().fromJson(json, typeOfT);
    }

    public static String toJson(final Object object) {
        return CustomFieldNamingStategy.getGson().toJson(object);
    }

    public static String toJson(final Object object, final Type typeOfObject) {
        // Passing the Type keeps the generic element type, which the Object overload would only
        // take from the runtime class.
        return CustomFieldNamingStategy.getGson().toJson(object, typeOfObject);
    }

    /**
     * null when no element matches.
     */
    public static <T> T findFirstInList(final List<T> list, final Predicate<? super T> predicate) {
        // A result of null means either no match or a matching element that is itself null;
        // callers needing to tell them apart should use findFirstIndexInList.
        int index = findFirstIndexInList(list, predicate);
        return index == -1 ? null : list.get(index);
    }

    /**
     * -1 when no element matches.
     */
    public static <T> int findFirstIndexInList(final List<T> list, final Predicate<? super T> predicate) {
        // Elements are tested in list order and the loop stops at the first match; an empty list
        // returns -1 without calling the predicate.
        for (int i = 0; i < list.size(); i++) {
            if (predicate.test(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///                                   NETWORK & PERMISSIONS                                           ////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean isConnexionAvailabe(final Context context) {
        // getActiveNetworkInfo returns null when there is no active network, and isConnected is
        // false while a network is still connecting, so both cases report offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isDeviceOnline(final Context context) {
        // Gives the same answer as isConnexionAvailabe.
        return isConnexionAvailabe(context);
    }

    /**
     * true when every permission of the list is granted. Nothing is requested.
     */
    public static boolean verifListPermission(final Context context, final String[] permissions) {
        // An empty array returns true; otherwise the loop stops at the first permission not
        // granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * true when the camera (and, before Android 10, the storage) may be used. Otherwise the missing
     * permissions are requested and false is returned.
     */
    public static boolean checkCameraAndStoragePermissions(final FragmentActivity activity) {
        // From Android 10 (Q) on, only CAMERA is checked and requested; older versions also need
        // both storage permissions.
        String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA};
        if (verifListPermission(activity, permissions)) {
            return true;
        }
        // The request runs asynchronously, and the user's answer reaches the activity's
        // onRequestPermissionsResult with this request code. Callers must retry from there rather
        // than rely on the false returned here.
        ActivityCompat.requestPermissions(activity, permissions, UtilsConstant.REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORAGE);
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///                                          PICTURES                                                 ////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Writes the picture at source into destination as a JPEG at quality 80. Source and
     * destination may be the same file.
     */
    public static boolean compressImage(final ContentResolver resolver, final Uri source, final File destination) {
        try {
            Bitmap bitmap;
            // The whole picture is decoded into memory and the input stream is closed before the
            // destination is opened. That ordering is what lets the destination be the source
            // file.
            try (InputStream inputStream = resolver.openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            // decodeStream returns null when the data is not a picture it can read; in that case
            // the destination is left untouched.
            if (bitmap == null) {
                return false;
            }
            try (OutputStream outputStream = new FileOutputStream(destination)) {
                // Opening the FileOutputStream truncates the destination, so if compress then
                // returns false, the file may be left empty.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            }
        } catch (IOException | SecurityException e) {
            // SecurityException is caught too because a content provider throws it when read
            // access to the Uri is denied. Both failure kinds go to the crash reports and return
            // false.
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * true when the file at path can be read as a picture; otherwise says so in a toast.
     */
    public static boolean checkPictureValid(final String path, final Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are read, so no pixel memory is allocated. For a null path or an
        // unreadable file, outWidth and outHeight do not become positive, and the picture counts
        // as invalid.
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        boolean isValid = options.outWidth > 0 && options.outHeight > 0;
        if (!isValid) {
            Toast.makeText(context, R.string.image_failed, Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///                                         USER INTERFACE                                            ////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void setBooleanTextViewValue(final TextView textView, final boolean value) {
        textView.setText(value ? R.string.yes : R.string.no);
    }

    public static void displayAlertDialog(final Context context, final String message) {
        // The OK button has a null listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void genericYesNoDialog(final Context context, final String title, final String message, final YesNoInterface yesNoInterface) {
        // Each button hands the clicked dialog to yesNoInterface, so the caller can act on it or
        // dismiss it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> yesNoInterface.positiveMethod(dialog))
                .setNegativeButton(R.string.no, (dialog, which) -> yesNoInterface.negativeMethod(dialog))
                .show();
    }

    /**
     * A loader that only the code can dismiss.
     */
    public static Dialog createSimpleLoaderDialog(final FragmentActivity activity) {
        return new LoaderPopup(activity);
    }

    /**
     * Opens a 24-hour time picker on initialTime ("HH:mm", now when unreadable) and gives the
     * chosen time to the listener as "HH:mm".
     */
    public static void showTimePicker(final FragmentActivity activity, final String initialTime, final TimePickerListener listener) {
        // Parsing "HH:mm" yields a Date whose hour and minute are the only fields read below. For
        // example, "07:30" opens the picker at 7:30, and choosing 9:05 gives the listener "09:05"
        // through convertInt. A null or malformed time leaves the calendar at the current time.
        Date initialDate = initialTime == null ? null : DateUtils.parseDate(initialTime, "HH:mm");
        Calendar calendar = Calendar.getInstance();
        if (initialDate != null) {
            calendar.setTime(initialDate);
        }
        new TimePickerDialog(activity,
                (view, hour, minute) -> listener.onTimeDefined(convertInt(hour) + ":" + convertInt(minute)),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    public static void showToastOnUiThread(final Application application, final int stringId, final int duration) {
        // Posting to the main looper lets this be called from background threads, such as
        // doInBackground. The Application context means no activity has to be alive for the toast.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(application, stringId, duration).show());
    }

    /**
     * Touching anything but a text field closes the soft keyboard.
     */
    public static void checkSoftKeyboard(final FragmentActivity activity, final View view) {
        // Text fields keep their own touch handling so they can still take focus and open the
        // keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                View focused = activity.getCurrentFocus();
                if (focused != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so the view's normal click and
                // scroll handling still runs.
                return false;
            });
        }
        // The recursion walks the whole view tree once, so views added after this call get no
        // listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkSoftKeyboard(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///                                          NAVIGATION                                               ////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void changeFragmentMain(final FragmentActivity activity, final Fragment fragment) {
        // replace removes whatever fragments are in main_container. commit schedules the
        // transaction on the main thread and throws IllegalStateException if called after the
        // activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    public static void navigateTo(final Activity activity, final Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }

    /**
     * Opens a document viewer on the document's name and url.
     */
    public static void navigateTo(final Activity activity, final Class<?> activityClass, final String documentName, final String documentUrl) {
        Intent intent = new Intent(activity, activityClass);
        // The viewer activity reads the document name and url from these two extra keys.
        intent.putExtra(UtilsConstant.WORD_INTENT_EXTRA_DOCUMENT_NAME, documentName);
        intent.putExtra(UtilsConstant.WORD_INTENT_EXTRA_DOCUMENT_URL, documentUrl);
        activity.startActivity(intent);
    }

    public static void navigateToWithIntervention(final Activity activity, final Class<?> activityClass, final Intervention intervention) {
        Intent intent = new Intent(activity, activityClass);
        // putExtra only accepts Intervention because it is Parcelable or Serializable, and the
        // receiving activity gets a copy, not this instance.
        intent.putExtra(UtilsConstant.WORD_INTENT_EXTRA_INTERVENTION, intervention);
        activity.startActivity(intent);
    }

    public static void promptPhonecall(final Context context, final String phoneNumber) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // places the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Forgets the technician and the stay-connected choice, then opens the login screen in a new
     * task in place of the current one.
     */
    public static void logoutAction(final Activity activity) {
        // The technician and the stay-connected flag are cleared before the login screen is
        // started, so anything that checks them afterwards sees a logged-out state.
        UtilsShared.getInstance().setCurrentTechnician(null);
        UtilsPreferences.getInstance().saveStayConnected(false);
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK finishes every activity in the current task, so Back
        // from the login screen cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}

package com.evronia.workout.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evronia.workout.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shared preferences, asset text and the unit conversions used across the app.
 */
public class PreferenceUtils {

    /**
     * lbsToKg divides by the same constant, so a round trip differs only by rounding.
     */
    private static final float LB_PER_KG = 2.2046226f;
    private static final float CM_PER_INCH = 2.54f;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a read in the same process sees the value at
        // once.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Stores the value under its own type; null removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString() and reads back only as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at the end of the stream, and n may be smaller than the buffer.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded once at the end, so a multi-byte character split across two
            // reads stays whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.logError("log", "error : " + e);
            return null;
        }
    }

    /**
     * The day of the month (1 to 31) of the given time in milliseconds; the meal plan is keyed by
     * it.
     */
    public static int getDayIndex(String timeMillis) {
        Calendar calendar = Calendar.getInstance();
        // Long.parseLong throws on null or on a string that is not a number. The day is taken in
        // the default time zone.
        calendar.setTimeInMillis(Long.parseLong(timeMillis));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Seconds as "mm:ss".
     */
    public static String formatDuration(int seconds) {
        // Minutes are not wrapped into hours: 3725 s gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static float kgToLbs(float kg) {
        // Example: 70 kg gives 154.32358, which rounds to 154.3.
        return round1(kg * LB_PER_KG);
    }

    public static float lbsToKg(float lbs) {
        // Example: 150 lbs gives 68.0389, which rounds to 68.0.
        return round1(lbs / LB_PER_KG);
    }

    public static int feetAndInchesToCentimeters(int feet, int inches) {
        // Example: 5 ft 7 in is 67 in, or 170.18 cm, which rounds to 170.
        return Math.round((feet * 12 + inches) * CM_PER_INCH);
    }

    /**
     * The whole feet of a height in centimeters.
     */
    public static int cmToFeet(float cm) {
        // Rounding to whole inches first keeps feet and inches consistent: 170 cm is 66.93 in,
        // rounded to 67, which gives 5 ft.
        return Math.round(cm / CM_PER_INCH) / 12;
    }

    /**
     * The inches left over after the whole feet of a height in centimeters.
     */
    public static int cmToInches(float cm) {
        // Uses the same rounding as cmToFeet: 67 in leaves 7.
        return Math.round(cm / CM_PER_INCH) % 12;
    }

    /**
     * Floats are compared within 1e-6 rather than with ==.
     */
    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < 1.0e-6f;
    }

    private static float round1(float value) {
        // new BigDecimal(float) keeps the float's exact binary value, so a value stored just under
        // x.x5 rounds down before HALF_UP keeps one decimal.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}

/*
 * Lazily creates one shared helper that holds the application context and reads the device's
 * current locale from its resource configuration. It returns the language and country codes, or
 * null for either when no locale could be read.
 */
package com.evronia.workout.data;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class LocaleHelper
{
    private static LocaleHelper instance;
    private Context context;


    public static LocaleHelper getInstance(Context context)
    {
        // The null check runs outside the lock, and createInstance checks again under the class
        // lock before it constructs anything.
        if (instance == null)
        {
            createInstance(context);
        }
        return instance;
    }


    private static void createInstance(Context context)
    {
        synchronized(LocaleHelper.class)
        {
            if (instance == null)
            {
                instance = new LocaleHelper(context);
            }
        }
    }


    private LocaleHelper(Context context)
    {
        this.context = context.getApplicationContext();
    }


    /**
     * 현재 로케일 구하는 방안.
     * @return 현재 로케일
     */
    private Locale getCurrentLocale()
    {
        Locale result = null;

        try
        {
            // API 24 and later expose a locale list, and entry 0 is the primary locale; older
            // versions only have the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                result = context.getResources().getConfiguration().getLocales().get(0);
            }
            else
            {
                result = context.getResources().getConfiguration().locale;
            }
        } catch (Exception e)
        {
        }
        // Any exception leaves result null, and getCountry and getLanguage pass that null on.
        return result;
    }


    /**
     * @return 현재 로케일의 국가 코드, 로케일이 없으면 Null
     */
    public String getCountry()
    {
        Locale locale = getCurrentLocale();
        return (locale != null ? locale.getCountry() : null);
    }


    public String getLanguage()
    {
        Locale locale = getCurrentLocale();
        return (locale != null ? locale.getLanguage() : null);
    }
}

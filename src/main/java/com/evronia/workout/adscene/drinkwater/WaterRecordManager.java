/*
 * Keeps today's water-intake entries in the default SharedPreferences: the entries form a string
 * set under "tm" and the date they belong to is under "today". Each stored entry is the value,
 * then "$", then the time in millis, which keeps equal values distinct inside the set. getRecords
 * strips that suffix before handing the values out. One shared instance loads and sorts the
 * entries when it is created. Every read and write first empties both memory and storage when the
 * saved date is not today.
 */
package com.evronia.workout.adscene.drinkwater;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WaterRecordManager {

    private static WaterRecordManager instance;

    private SharedPreferences prefs;
    private List<String> records = new ArrayList<String>();
    private Context context;

    private WaterRecordManager(Context context) {
        this.context = context;
        loadRecords();
    }

    public static WaterRecordManager getInstance(Context context) {
        if (instance == null) {
            // The static instance holds the application context, so no activity that passed its
            // own context is kept alive by it.
            instance = new WaterRecordManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A missing "today" key reads as "unknown", so the very first run also takes the reset path.
     * The reset clears the in-memory list, stores an empty set and the new date, and commits
     * synchronously.
     */
    private void resetIfNewDay() {
        String savedDate = prefs.getString("today", "unknown");
        String todayDate = getTodayDate();
        if (!todayDate.equals(savedDate)) {
            // clear it
            records.clear();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("today", todayDate);
            editor.putStringSet("tm", new HashSet<String>());
            editor.commit();
        }

    }

    private String getTodayDate() {
        Date date = new Date();
        // SimpleDateFormat keeps mutable state and is not thread-safe, so a fresh one is built on
        // each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//sdf不要定义成成员变量
        return format.format(date);
    }

    private void loadRecords() {
        // prefs must be assigned before resetIfNewDay, which reads it on the next line.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        resetIfNewDay();

        Set<String> set = prefs.getStringSet("tm", new HashSet<String>());


        for (String str : set) {
            records.add(str);
        }

        // A HashSet has no iteration order, so the loaded entries are ordered here with
        // SuffixComparator. Entries added later are appended at the end and are not re-sorted.
        Collections.sort(records, new SuffixComparator(this));
    }

    public List<String> getRecords() {
        resetIfNewDay();

        List<String> strRecords = new ArrayList<String>();
        for (String str : records) {
            // split takes a regex, so "$" has to be escaped. For example, "250$1000" yields "250".
            String[] arr = str.split("\\$");
            strRecords.add(arr[0]);
        }
        return strRecords;
    }

    public void addRecord(String value) {
        // The millis suffix lets two identical values logged on the same day survive as separate
        // members of the set.
        String record = value + "$" + System.currentTimeMillis();

        resetIfNewDay();

        records.add(record);

        // The whole list is written out as a new set each time, replacing the stored "tm" set
        // rather than changing the one read back from prefs.
        Set<String> set = new HashSet<String>();
        for (String str : records) {
            set.add(str);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("tm", set);
        editor.commit();
    }
}

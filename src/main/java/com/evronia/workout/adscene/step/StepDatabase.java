/*
 * SQLite helper for a per-day step log. table_step holds at most one row per date with its step
 * count and time, and table_weight is created alongside it. insertStep and updateStep write rows,
 * while getStepsBetween reads an inclusive date range in ascending order. Each of these three
 * methods takes a private lock, opens the writable database and closes it again before returning.
 * getInstance hands out one helper built from the application context.
 */
package com.evronia.workout.adscene.step;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class StepDatabase extends SQLiteOpenHelper {
    public static StepDatabase instance;
    /**
     * Serialises the open, use and close steps so one thread cannot close the database while
     * another thread is still inside one of these methods.
     */
    private final Object lock = new Object();

    public StepDatabase(Context context) {
        // Uses the database file stepTracker.db at schema version 1.
        super(context, "stepTracker.db", null, 1);
    }

    public static StepDatabase getInstance(Context context) {
        if(instance == null) {
            instance = new StepDatabase(context.getApplicationContext());
        }

        return instance;
    }
    /**
     * Returns the new row id, or -1 when the insert fails, for example because a row for that date
     * already exists and date is UNIQUE.
     */
    public long insertStep(int date, int step, int time) {
        synchronized(this.lock) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("date", date);
            values.put("step", step);
            values.put("time", time);
            long rowId = db.insert("table_step", null, values);
            db.close();
            return rowId;
        }
    }
    /**
     * Matches rows by date and returns how many were changed. The result is 0 when that date has
     * no row, so a caller can tell an update from a day that still needs insertStep.
     */
    public long updateStep(int date, int step, int time) {
        synchronized(this.lock) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("date", date);
            values.put("step", step);
            values.put("time", time);
            int updated = db.update("table_step", values, "date=?", new String[]{String.valueOf(date)});
            db.close();
            return updated;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on date allows only one row per day in both tables.
        db.execSQL("CREATE TABLE table_step(id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER UNIQUE,step INTEGER,time INTEGER)");
        db.execSQL("CREATE TABLE table_weight(id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER UNIQUE,weight FLOAT)");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Both bounds are inclusive and compared as integers. With 5 and 7, rows dated 5, 6 and 7 come
     * back in that order. The result is an empty list, not null, when no row matches.
     */
    public List<StepData> getStepsBetween(int startDate, int endDate) {
        synchronized(this.lock) {
            SQLiteDatabase db = this.getWritableDatabase();
            ArrayList<StepData> steps = new ArrayList<StepData>();
            Cursor cursor = db.query("table_step", null, "date>= ? and date<= ?", new String[]{String.valueOf(startDate), String.valueOf(endDate)}, null, null, "date asc");
            // An empty cursor skips the do-while, which would otherwise read from a row that does
            // not exist. The cursor is closed on both paths.
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    StepData data = new StepData();
                    data.setDate(cursor.getInt(cursor.getColumnIndex("date")));
                    data.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                    data.setTime(cursor.getInt(cursor.getColumnIndex("time")));
                    steps.add(data);
                } while(cursor.moveToNext());

                cursor.close();
            } else if(cursor != null) {
                cursor.close();
            }

            return steps;
        }
    }
}

/*
 * Owns the SQLite database that records finished workouts and daily body weights, in two tables
 * created at schema version 1. Every public read and write takes the same private lock, and the
 * private helpers take it again, which Java's reentrant monitors allow within one thread. Write
 * paths open the writable database, run one statement and close it. The public reads return null,
 * not an empty collection, when their table has no rows.
 */
package com.evronia.workout.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evronia.workout.info.WorkoutInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkoutDbHelper extends SQLiteOpenHelper {

    /**
     * Shared instance built lazily by getInstance; the constructor is also public, so other
     * instances can be created too.
     */
    public static WorkoutDbHelper instance;

    private final Object lock = new Object();

    public static WorkoutDbHelper getInstance(Context context)
    {
        if (instance == null)
        {
            // Holding the application context keeps the helper from retaining an activity.
            instance = new WorkoutDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    public WorkoutDbHelper(Context context)
    {
        // Database file workout.db, no cursor factory, schema version 1.
        super(context, "workout.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Workout
        String workout = "CREATE TABLE table_workout"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "date LONG,"
                + "kcal INTEGER,"
                + "duration INTEGER,"
                + "course TEXT)";

        // Weight
        String weight = "CREATE TABLE table_weight"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "date INTEGER UNIQUE,"
                + "weight FLOAT)";

        // The weight table's date column is UNIQUE, so it holds at most one row per date, and
        // saveWeight's update-or-insert path follows that rule. The workout table has no such
        // constraint and accepts any number of sessions per date.
        db.execSQL(workout);
        db.execSQL(weight);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Updates the weight for an existing date, else inserts; returns the row id from insert or the
     * updated row count, -1 on insert failure. The check and the write are under one lock.
     */
    public long saveWeight(int date, float weight)
    {
        synchronized(lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            // Both branches close db before they return; on the update branch, updateWeight closes
            // it.
            if (hasWeight(db, date))
            {
                // Weight already exist, we update it
                return updateWeight(db, date, weight);
            }
            // Weight not exist, we insert it
            ContentValues args = new ContentValues();
            args.put("date", date);
            args.put("weight", weight);
            long result = db.insert("table_weight", null, args);
            db.close();
            return result;
        }
    }

    private int updateWeight(SQLiteDatabase db, int date, float weight)
    {
        synchronized(lock)
        {
            ContentValues args = new ContentValues();
            args.put("weight", weight);
            // Returns the number of rows changed, which the UNIQUE date keeps at 0 or 1.
            int rows = db.update("table_weight", args, "date=?", new String[]{String.valueOf(date)});
            db.close();
            return rows;
        }
    }

    /**
     * Check if the weight has already exist with a given day
     *
     * @param db SQLiteDatabase
     * @param date Day
     */
    private boolean hasWeight(SQLiteDatabase db, int date)
    {
        synchronized(lock)
        {
            // Only the row count is used, and the cursor is closed on both paths.
            Cursor cursor = db.query("table_weight", null, "date=?", new String[]{String.valueOf(date)}, null, null, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.close();
                return true;
            }
            if (cursor != null)
            {
                cursor.close();
            }
            return false;
        }
    }

    public long insertWorkout(long date, int kcal, int duration, String course)
    {
        synchronized(lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("date", date);
            args.put("kcal", kcal);
            args.put("duration", duration);
            args.put("course", course);

            // insert returns the new row id, or -1 on failure, as SQLiteDatabase reports it.
            long result = db.insert("table_workout", null, args);
            db.close();
            return result;
        }
    }

    public Map<Integer, Float> getWeightHistory()
    {
        synchronized(lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            Map<Integer, Float> weights = new HashMap<>();
            // Rows arrive oldest first, but a HashMap keeps no order, so callers get entries keyed
            // by date with no sequence.
            Cursor cursor = db.query("table_weight", null, null, null, null, null, "date asc");
            if (cursor == null || cursor.getCount() <= 0)
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                return null;
            }
            cursor.moveToFirst();
            do
            {
                // Columns are looked up by name, so the order of columns in the query does not
                // matter.
                int date = cursor.getInt(cursor.getColumnIndex("date"));
                float weight = cursor.getFloat(cursor.getColumnIndex("weight"));

                weights.put(date, weight);
            }
            while (cursor.moveToNext());
            cursor.close();
            return weights;
        }
    }

    public List<WorkoutInfo> getWorkouts()
    {
        synchronized(lock)
        {
            SQLiteDatabase db = getWritableDatabase();
            List<WorkoutInfo> infoList = new ArrayList<>();
            // Newest first by the stored date value; unlike the weight map, this list keeps the
            // cursor's order.
            Cursor cursor = db.query("table_workout", null, null, null, null, null, "date desc");
            if (cursor == null || cursor.getCount() <= 0)
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                return null;
            }
            cursor.moveToFirst();
            do
            {
                WorkoutInfo info = new WorkoutInfo();
                info.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                info.setKcal(cursor.getInt(cursor.getColumnIndex("kcal")));
                info.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                info.setCourse(cursor.getString(cursor.getColumnIndex("course")));

                infoList.add(info);
            }
            while (cursor.moveToNext());
            cursor.close();
            return infoList;
        }
    }
}

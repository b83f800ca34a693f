package com.evronia.workout.db;

import android.content.ContentValues;

import com.evronia.workout.info.AlarmClock;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * The workout alarms, stored through LitePal as AlarmClock rows.
 */
public class AlarmDatabase
{
    private static AlarmDatabase instance;

    private AlarmDatabase()
    {
    }

    /**
     * getInstance is not synchronized. The instance has no state, so any instance acts the same.
     */
    public static AlarmDatabase getInstance()
    {
        if (instance == null) {
            instance = new AlarmDatabase();
        }
        return instance;
    }

    /**
     * Every stored alarm in the order it was added.
     */
    public List<AlarmClock> getAlarms()
    {
        return DataSupport.findAll(AlarmClock.class);
    }

    /**
     * Inserts a new alarm (its id is set from the new row) or updates the stored one.
     */
    public boolean saveAlarm(AlarmClock alarm)
    {
        // This gives LitePal's result: true when the row was written.
        return alarm.save();
    }

    public void updateOnOff(boolean onOff, int id)
    {
        ContentValues values = new ContentValues();
        values.put("onOff", onOff ? 1 : 0);
        // Only the row with this id changes. onOff is stored as 1 or 0, and an id with no row
        // changes nothing.
        DataSupport.update(AlarmClock.class, values, id);
    }

    public void deleteAlarm(AlarmClock alarm)
    {
        // The row is deleted by the alarm's id alone, whatever its other fields hold.
        DataSupport.deleteAll(AlarmClock.class, "id = ?", String.valueOf(alarm.getId()));
    }
}

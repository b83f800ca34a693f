/*
 * Describes one alarm: its time of day, repeat and weekday settings, and its ring, vibrate and
 * on/off flags. It can be stored through LitePal's DataSupport base class and passed between
 * Android components as a Parcelable. AlarmScheduler copies these fields into intent extras and
 * uses hour, minute and weeks to compute the next trigger time.
 */
package com.evronia.workout.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class AlarmClock extends DataSupport implements Parcelable {
    private int id;
    private int hour;
    private int minute;
    private String repeat;
    /**
     * Passed to AlarmScheduler.computeNextTrigger. Null means a single next occurrence; otherwise
     * it is a comma-separated list of Calendar.DAY_OF_WEEK numbers, such as "2,4" for Monday and
     * Wednesday.
     */
    private String weeks;
    private boolean ring;
    private boolean vibrate;
    private boolean onOff;

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getWeeks() {
        return weeks;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public boolean isRing() {
        return ring;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeString(this.repeat);
        dest.writeString(this.weeks);
        dest.writeByte(ring?(byte)1:(byte)0);
        dest.writeByte(vibrate?(byte)1:(byte)0);
        dest.writeByte(onOff?(byte)1:(byte)0);
    }

    public AlarmClock() {
    }

    public AlarmClock(int id, int hour, int minute, String repeat, String weeks, boolean ring, boolean vibrate, boolean onOff) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.repeat = repeat;
        this.weeks = weeks;
        this.ring = ring;
        this.vibrate = vibrate;
        this.onOff = onOff;
    }

    /**
     * Android looks for a static field named CREATOR to unparcel this type. AlarmClockCreator
     * forwards to the package-private Parcel constructor below.
     */
    public static final Creator<AlarmClock> CREATOR = new AlarmClockCreator();

    AlarmClock(Parcel in) {
        this.id = in.readInt();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.repeat = in.readString();
        this.weeks = in.readString();
        // Any nonzero byte reads back as true, matching the 1 and 0 written by writeToParcel.
        this.ring = in.readByte()!=0;
        this.vibrate = in.readByte()!=0;
        this.onOff = in.readByte()!=0;
    }

}

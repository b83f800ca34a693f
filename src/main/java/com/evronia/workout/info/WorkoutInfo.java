/*
 * Records one workout entry: the course name, a long date, an int duration and an int kcal count,
 * all through plain accessors. It is Serializable so each entry can be serialized as a unit.
 */
package com.evronia.workout.info;

import java.io.Serializable;

public class WorkoutInfo implements Serializable {
    private String course;
    private long date;
    private int duration;
    private int kcal;

    public String getCourse() {
        return course;
    }

    public long getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public int getKcal() {
        return kcal;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }
}

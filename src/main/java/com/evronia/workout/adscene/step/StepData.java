/*
 * Plain holder for one table_step row as read back by StepDatabase.getStepsBetween, made of a
 * date, a step count and a time, all stored as int. Implementing Serializable lets instances go
 * through Java serialization.
 */
package com.evronia.workout.adscene.step;

import java.io.Serializable;

public class StepData implements Serializable {
    private int date;
    private int step;
    private int time;

    public int getDate() {
        return this.date;
    }
    public int getStep() {
        return this.step;
    }
    public int getTime() {
        return this.time;
    }
    public void setDate(int date) {
        this.date = date;
    }
    public void setStep(int step) {
        this.step = step;
    }
    public void setTime(int time) {
        this.time = time;
    }
}

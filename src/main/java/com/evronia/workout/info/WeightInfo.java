/*
 * Pairs a float weight value with an int date. It is Serializable so each entry can be serialized
 * as a unit.
 */
package com.evronia.workout.info;

import java.io.Serializable;

public class WeightInfo implements Serializable {
    private float weight;
    private int date;

    public int getDate() {
        return date;
    }

    public float getWeight() {
        return weight;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}

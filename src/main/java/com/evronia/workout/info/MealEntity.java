/*
 * Holds one record of meals: an id and five strings, one each for breakfast, morning snack, lunch,
 * afternoon snack and dinner. All fields are set and read through plain accessors, and toString
 * prints them together for logging or debugging.
 */
package com.evronia.workout.info;

public class MealEntity {

    private int id;
    private String breakfast;
    private String morningsnack;
    private String lunch;
    private String afternoonsnack;
    private String dinner;

    public String getAfternoonsnack() {
        return afternoonsnack;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public String getDinner() {
        return dinner;
    }

    public int getId() {
        return id;
    }

    public String getLunch() {
        return lunch;
    }

    public String getMorningsnack() {
        return morningsnack;
    }

    public void setAfternoonsnack(String afternoonsnack) {
        this.afternoonsnack = afternoonsnack;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public void setDinner(String dinner) {
        this.dinner = dinner;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    public void setMorningsnack(String morningsnack) {
        this.morningsnack = morningsnack;
    }

    @Override
    public String toString() {
        // Prints every field, with the string fields in single quotes. Because concatenation is
        // used, a field that was never set appears as null rather than causing an exception.
        return "MealEntity{" +
                "id=" + id +
                ", breakfast='" + breakfast + '\'' +
                ", morningsnack='" + morningsnack + '\'' +
                ", lunch='" + lunch + '\'' +
                ", afternoonsnack='" + afternoonsnack + '\'' +
                ", dinner='" + dinner + '\'' +
                '}';
    }
}

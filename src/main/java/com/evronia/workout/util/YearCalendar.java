/*
 * Works out from Calendar whether a year has 365 or 366 days, sets this instance's month lengths
 * to match, and flattens them into one label per day of that year.
 */
package com.evronia.workout.util;

import com.evronia.workout.log.Logger;

import java.util.Calendar;

//生成一年中每天的日号标签
public class YearCalendar {
    private final String tag = YearCalendar.class.getSimpleName();
    private Calendar calendar = Calendar.getInstance();
    private int dayCount = 365;
    /**
     * Each instance has its own array, so the leap-year change to February affects only this
     * calendar. getMonthDays returns this same array, so changing it also changes getDayLabels.
     */
    private int[] monthDays = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    private int year;

    public YearCalendar(int year) {
        Logger.log(tag, "------>year:" + year);
        this.year = year;
        // DAY_OF_YEAR of 31 December gives 366 in a leap year and 365 otherwise.
        calendar.set(year, Calendar.DECEMBER, 31);
        dayCount = calendar.get(Calendar.DAY_OF_YEAR);
        if (dayCount == 366) {
            monthDays[1] = 29;
        }

    }

    public String[] getDayLabels() {
        String[] labels = new String[dayCount];
        int index = 0;
        for (int month = 0; month < monthDays.length; month++) {
            int monthSize = monthDays[month];
            // Labels restart at "1" each month. In a leap year, index 59 is "29" for 29 February,
            // and the month lengths add up to dayCount, so every slot is filled.
            for (int day = 1; day < monthSize + 1; day++) {
                labels[index] = String.valueOf(day);
                index++;
            }
        }
        return labels;
    }

    public int[] getMonthDays() {
        return monthDays;
    }

    public int getDayCount() {
        return dayCount;
    }
}

/*
 * Checks YearCalendar's day labels and month lengths for a leap year and for a century year that
 * is not a leap year.
 */
package com.evronia.workout.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YearCalendarTest {

    @Test
    public void leapYearsGetFebruaryThe29th() {
        YearCalendar leap = new YearCalendar(2024);
        String[] labels = leap.getDayLabels();
        assertEquals(366, labels.length);
        // Index 59 (the 31 days of January plus 28) is labelled 29 in a leap year and 1 otherwise;
        // the last of the 366 labels is 31.
        assertEquals("29", labels[31 + 28]);
        assertEquals("1", labels[31 + 29]);
        assertEquals("31", labels[365]);

        YearCalendar common = new YearCalendar(1900);
        assertEquals(365, common.getDayLabels().length);
        assertEquals(28, common.getMonthDays()[1]);
        assertEquals("1", common.getDayLabels()[31 + 28]);
    }
}

// Stand-in for Material Calendar View's OnDateSelectedListener: told when a tap selects a day.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}

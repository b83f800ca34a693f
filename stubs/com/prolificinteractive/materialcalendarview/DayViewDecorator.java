// Stand-in for Material Calendar View's DayViewDecorator: says which days it decorates and decorates them
// through a DayViewFacade.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}

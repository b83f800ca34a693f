// Stand-in for Material Calendar View's MaterialCalendarView: shows one month (the current one unless set)
// as a title, a row of weekday names and a grid of day cells. A tap on a day selects it, paints it with the
// decorators' drawable (in its checked state) or else the selection colour, and tells the
// OnDateSelectedListener; days after the maximum date are disabled and don't respond.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This stub shows only the month last set, with no swiping or arrows to change it, unlike the
 * library, which pages between months.
 */
public class MaterialCalendarView extends LinearLayout {

    private CalendarDay currentMonth = CalendarDay.today();
    private CalendarDay selectedDate;
    private CalendarDay maximumDate;
    /**
     * The default is grey in this stub; the library defaults to the theme's accent colour.
     */
    private int selectionColor = Color.GRAY;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private OnDateSelectedListener listener;
    private final List<CheckedTextView> dayCells = new ArrayList<>();

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    /**
     * The XML attributes reach only LinearLayout; none of the library's calendar attributes, such
     * as its selection colour, are read.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buildMonth();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        paintDays();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the month of the given day. */
    public void setCurrentDate(CalendarDay day) {
        currentMonth = day;
        buildMonth();
    }

    public void setSelectedDate(CalendarDay day) {
        selectedDate = day;
        paintDays();
    }

    public void setSelectedDate(Date date) {
        setSelectedDate(CalendarDay.from(date));
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        paintDays();
    }

    /**
     * This stub's state and builder keep only the maximum date; the library's also keep the
     * minimum date and the first day of the week, among others.
     */
    public State state() {
        return new State(maximumDate);
    }

    /** The calendar's settings as they are; edit() gives a builder to change them. */
    public class State {

        private final CalendarDay maximumDate;

        State(CalendarDay maximumDate) {
            this.maximumDate = maximumDate;
        }

        public StateBuilder edit() {
            return new StateBuilder(maximumDate);
        }
    }

    /** Collects new settings; commit() applies them to the calendar. */
    public class StateBuilder {

        private CalendarDay maximumDate;

        StateBuilder(CalendarDay maximumDate) {
            this.maximumDate = maximumDate;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            maximumDate = day;
            return this;
        }

        public void commit() {
            MaterialCalendarView.this.maximumDate = maximumDate;
            paintDays();
        }
    }

    private void buildMonth() {
        removeAllViews();
        dayCells.clear();
        Context context = getContext();
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(currentMonth.getYear(), currentMonth.getMonth(), 1);

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(new SimpleDateFormat("MMMM yyyy").format(calendar.getTime()));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));

        // weeks start on Sunday
        LinearLayout row = newRow(cellHeight);
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(weekdays[i]);
            row.addView(name, new LayoutParams(0, cellHeight, 1));
        }

        int blanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int cell = 0; cell < blanks + days; cell++) {
            if (cell % 7 == 0) {
                row = newRow(cellHeight);
            }
            if (cell < blanks) {
                row.addView(new View(context), new LayoutParams(0, cellHeight, 1));
                continue;
            }
            final CalendarDay day = CalendarDay.from(currentMonth.getYear(), currentMonth.getMonth(),
                    cell - blanks + 1);
            CheckedTextView dayCell = new CheckedTextView(context);
            dayCell.setGravity(Gravity.CENTER);
            dayCell.setText(String.valueOf(day.getDay()));
            dayCell.setTag(day);
            dayCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDate = day;
                    paintDays();
                    if (listener != null) {
                        listener.onDateSelected(MaterialCalendarView.this, day, true);
                    }
                }
            });
            row.addView(dayCell, new LayoutParams(0, cellHeight, 1));
            dayCells.add(dayCell);
        }
        // fill the last week so every cell keeps the same width
        while (row.getChildCount() < 7) {
            row.addView(new View(context), new LayoutParams(0, cellHeight, 1));
        }
        paintDays();
    }

    private LinearLayout newRow(int cellHeight) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
        return row;
    }

    private void paintDays() {
        for (CheckedTextView dayCell : dayCells) {
            CalendarDay day = (CalendarDay) dayCell.getTag();
            boolean enabled = maximumDate == null || !day.isAfter(maximumDate);
            boolean selected = day.equals(selectedDate);
            dayCell.setEnabled(enabled);
            dayCell.setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
            dayCell.setChecked(selected);

            DayViewFacade facade = new DayViewFacade();
            // Decorators are asked again on every repaint (each tap or setter), whereas the
            // library keeps their result until invalidateDecorators is called.
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            Drawable drawable = facade.getSelectionDrawable();
            if (drawable != null) {
                // each day gets its own copy, so its checked state is its own
                if (drawable.getConstantState() != null) {
                    drawable = drawable.getConstantState().newDrawable(getResources()).mutate();
                }
                dayCell.setBackground(drawable);
            } else if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(selectionColor);
                dayCell.setBackground(circle);
            } else {
                dayCell.setBackground(null);
            }
        }
    }
}

/*
 * Robolectric tests of RecipesFragment, opened through ReportFragmentTest.open. They compare the
 * five meal texts and the five picture resource names on screen with the repository's MealEntity
 * for a day and the expected picture set. The repository singleton is cleared first so that meals
 * load afresh.
 */
package com.evronia.workout.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.workout.TestSupport;
import com.evronia.workout.data.WorkoutDataRepository;
import com.evronia.workout.info.MealEntity;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecipesFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    RecipesFragment f;

    @Before
    public void setUp() {
        TestSupport.clearStatic(WorkoutDataRepository.class, "instance");
        f = ReportFragmentTest.open(new RecipesFragment());
    }

    /** The five meal texts and the five pictures' names. */
    String shown() {
        // The texts come first and then the drawable entry names, each followed by a bar, in the
        // same order that meal() builds its string.
        String s = "";
        for (TextView t : new TextView[] {f.mTvBreakfast, f.mTvSnacks, f.mTvLunch, f.mTvAfternoonTea, f.mTvDinner}) {
            s += t.getText() + "|";
        }
        for (ImageView i : new ImageView[] {f.mImgBreakfast, f.mImgSnacks, f.mImgLunch, f.mImgAfternoonTea, f.mImgDinner}) {
            s += app.getResources().getResourceEntryName(shadowOf(i.getDrawable()).getCreatedFromResId()) + "|";
        }
        return s;
    }

    String meal(int id, int set) {
        for (MealEntity m : WorkoutDataRepository.getInstance(app).getMeals()) {
            if (m.getId() == id) {
                // The expected picture names are bf, sn, lunandeve, sn, lunandeve, each with the
                // set number appended, so both snacks share one image and lunch and dinner share
                // another.
                return m.getBreakfast() + "|" + m.getMorningsnack() + "|" + m.getLunch() + "|"
                        + m.getAfternoonsnack() + "|" + m.getDinner()
                        + "|bf" + set + "|sn" + set + "|lunandeve" + set + "|sn" + set + "|lunandeve" + set + "|";
            }
        }
        throw new AssertionError("no meal " + id);
    }

    @Test
    public void showsTodaysMealsThenTheDayTappedInTheCalendar() {
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_MONTH);
        // The picture set is the day of the month modulo 7; for example, day 9 gives set 2.
        assertEquals(meal(today, today % 7), shown());
        assertEquals(0, f.indexMediumAdLayout.getChildCount());

        // today % 28 + 1 stays within 1..28, which every month has, and always differs from today:
        // day 28 gives 1, day 31 gives 4, day 5 gives 6.
        int other = today % 28 + 1;
        c.set(Calendar.DAY_OF_MONTH, other);
        f.mCalendarViewCalendar.findViewWithTag(CalendarDay.from(c)).performClick();
        assertEquals(meal(other, other % 7), shown());
    }

    @Test
    public void loadMealsForDayPicksTheWeeksPicturesAndKeepsTextsWhenNoMealMatches() {
        f.loadMealsForDay(9);
        assertEquals(meal(9, 2), shown());
        // A negative day matches no meal. The texts stay as day 9 left them, while the pictures
        // switch to set 0.
        f.loadMealsForDay(-3);
        assertEquals(meal(9, 0), shown());
    }
}

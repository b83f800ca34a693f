/*
 * Shows a daily meal plan: five meal cards (breakfast, morning snack, lunch, afternoon snack,
 * dinner) with text and pictures for a chosen day, a calendar to pick the day, and a native ad
 * slot. initViews styles the cards, selects today on the calendar, loads today's meals, registers
 * the date listener and then loads the ad. Meal text comes from WorkoutDataRepository and pictures
 * from one of seven image sets chosen by day index. Views are bound in onCreateView and released
 * together with the ad in onDestroyView.
 */
package com.evronia.workout.fragment;

import abs.workout.women.fitness.tabata.R;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.mopub.AdConfig;
import app.ads.mopub.AdLoader;
import app.ads.mopub.AdFactory;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evronia.workout.base.LoadingFragment;
import com.evronia.workout.data.WorkoutDataRepository;
import com.evronia.workout.info.MealEntity;
import com.evronia.workout.util.PreferenceUtils;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.List;

public class RecipesFragment extends LoadingFragment{
    MaterialCalendarView mCalendarViewCalendar;
    ImageView mImgBreakfast;
    TextView mTvBreakfast;
    CardView mCardViewBreakfast;
    ImageView mImgSnacks;
    TextView mTvSnacks;
    CardView mCardViewSnacks;
    FrameLayout indexMediumAdLayout;
    ImageView mImgLunch;
    TextView mTvLunch;
    CardView mCardViewLunch;
    ImageView mImgAfternoonTea;
    TextView mTvAfternoonTea;
    CardView mCardViewAfternoonTea;
    ImageView mImgDinner;
    TextView mTvDinner;
    CardView mCardViewDinner;
    LinearLayout linearLayoutMeal;
    LinearLayout linearLayoutRecipes;
    Unbinder unbinder;

    /**
     * Created by loadAd at the end of initViews; null until then.
     */
    private AdLoader nativeAd;
    /**
     * The meal whose id equals dayIndex supplies the five texts, and dayIndex % 7 picks the image
     * set; for example dayIndex 9 gives imageSet 2, so bf2, sn2 and lunandeve2 are used. If no
     * meal has that id the texts keep their previous values, and with an empty list neither texts
     * nor images change, since both are set inside the loop.
     */
    void loadMealsForDay(int dayIndex){
        List<MealEntity> meals = WorkoutDataRepository.getInstance(getContext()).getMeals();

        int mealSize = meals.size();
        for (int i = 0; i < mealSize; i++) {

            MealEntity meal = meals.get(i);

            // Java's % keeps the sign of dayIndex, so a negative index gives a value from -6 to -1
            // and lands in the final branch, which uses the set-0 images.
            int imageSet = dayIndex%7;
            if(dayIndex==meal.getId()){
                mTvDinner.setText(meal.getDinner());
                mTvBreakfast.setText(meal.getBreakfast());
                mTvAfternoonTea.setText(meal.getAfternoonsnack());
                mTvSnacks.setText(meal.getMorningsnack());
                mTvLunch.setText(meal.getLunch());

            }
            // Morning and afternoon snacks share the sn images, while lunch and dinner share the
            // lunandeve images.
            if(imageSet==0){
                mImgBreakfast.setImageResource(R.mipmap.bf0);
                mImgSnacks.setImageResource(R.mipmap.sn0);
                mImgLunch.setImageResource(R.mipmap.lunandeve0);
                mImgAfternoonTea.setImageResource(R.mipmap.sn0);
                mImgDinner.setImageResource(R.mipmap.lunandeve0);
            }else if(imageSet==1){
                mImgBreakfast.setImageResource(R.mipmap.bf1);
                mImgSnacks.setImageResource(R.mipmap.sn1);
                mImgLunch.setImageResource(R.mipmap.lunandeve1);
                mImgAfternoonTea.setImageResource(R.mipmap.sn1);
                mImgDinner.setImageResource(R.mipmap.lunandeve1);
            }else if(imageSet==2){
                mImgBreakfast.setImageResource(R.mipmap.bf2);
                mImgSnacks.setImageResource(R.mipmap.sn2);
                mImgLunch.setImageResource(R.mipmap.lunandeve2);
                mImgAfternoonTea.setImageResource(R.mipmap.sn2);
                mImgDinner.setImageResource(R.mipmap.lunandeve2);
            }else if(imageSet==3){
                mImgBreakfast.setImageResource(R.mipmap.bf3);
                mImgSnacks.setImageResource(R.mipmap.sn3);
                mImgLunch.setImageResource(R.mipmap.lunandeve3);
                mImgAfternoonTea.setImageResource(R.mipmap.sn3);
                mImgDinner.setImageResource(R.mipmap.lunandeve3);
            }else if(imageSet==4){
                mImgBreakfast.setImageResource(R.mipmap.bf4);
                mImgSnacks.setImageResource(R.mipmap.sn4);
                mImgLunch.setImageResource(R.mipmap.lunandeve4);
                mImgAfternoonTea.setImageResource(R.mipmap.sn4);
                mImgDinner.setImageResource(R.mipmap.lunandeve4);
            }else if(imageSet==5){
                mImgBreakfast.setImageResource(R.mipmap.bf5);
                mImgSnacks.setImageResource(R.mipmap.sn5);
                mImgLunch.setImageResource(R.mipmap.lunandeve5);
                mImgAfternoonTea.setImageResource(R.mipmap.sn5);
                mImgDinner.setImageResource(R.mipmap.lunandeve5);
            }else if(imageSet==6){
                mImgBreakfast.setImageResource(R.mipmap.bf6);
                mImgSnacks.setImageResource(R.mipmap.sn6);
                mImgLunch.setImageResource(R.mipmap.lunandeve6);
                mImgAfternoonTea.setImageResource(R.mipmap.sn6);
                mImgDinner.setImageResource(R.mipmap.lunandeve6);
            }else {
                mImgBreakfast.setImageResource(R.mipmap.bf0);
                mImgSnacks.setImageResource(R.mipmap.sn0);
                mImgLunch.setImageResource(R.mipmap.lunandeve0);
                mImgAfternoonTea.setImageResource(R.mipmap.sn0);
                mImgDinner.setImageResource(R.mipmap.lunandeve0);
            }
        }
    }

    /**
     * Builds the ad config, creates the native ad and attaches it to indexMediumAdLayout, which
     * must already be bound.
     */
    private void loadAd() {

        AdConfig adConfig = new AdConfig
                .Builder("YOUR_AD_UNIT_ID")
                .build();
        nativeAd = AdFactory.createNativeAd(getContext(), adConfig);

        nativeAd.attach(indexMediumAdLayout);
    }


    @Override
    public int getLayoutId() {
        return R.layout.recipes_fragment;
    }

    // Releases the view bindings and the ad.
    @Override
    public void onDestroyView() {
        // unbind throws if called twice, so this must run once for each onCreateView.
        super.onDestroyView();
        unbinder.unbind();
        // nativeAd is null if the view is torn down before initViews ran loadAd.
        if (nativeAd != null)
            nativeAd.destroy();
    }

    @Override
    public void initViews() {
        // On API 21 and up the five cards get a corner radius of 20; on older versions they
        // instead get content padding of -20 on every side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCardViewBreakfast.setRadius(20);
            mCardViewSnacks.setRadius(20);
            mCardViewLunch.setRadius(20);
            mCardViewAfternoonTea.setRadius(20);
            mCardViewDinner.setRadius(20);
        }else {
            mCardViewBreakfast.setContentPadding(-20,-20,-20,-20);
            mCardViewSnacks.setContentPadding(-20,-20,-20,-20);
            mCardViewLunch.setContentPadding(-20,-20,-20,-20);
            mCardViewAfternoonTea.setContentPadding(-20,-20,-20,-20);
            mCardViewDinner.setContentPadding(-20,-20,-20,-20);
        }
        Calendar calendar = Calendar.getInstance();
        // The calendar selection and the meal load both read the same Calendar instance, so they
        // refer to the same moment.
        mCalendarViewCalendar.setSelectedDate(calendar.getTime());
        loadMealsForDay(PreferenceUtils.getDayIndex(String.valueOf(calendar.getTimeInMillis())));
        mCalendarViewCalendar.setSelectionColor(getResources().getColor(R.color.arrow_color));
        // A picked date shows that day's meals.
        mCalendarViewCalendar.setOnDateChangedListener(new CalendarDateSelectedListener(this));

        loadAd();
    }

    // Binds the views of the inflated layout.
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // ButterKnife.bind creates RecipesFragment_ViewBinding, which fills the view fields;
        // initViews and loadAd read those fields, so they depend on this having run.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

}

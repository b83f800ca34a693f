/*
 * Robolectric tests of app start: where the splash screen leads, depending on the first-launch
 * flag and the come_from extra, and a run of every activity in the manifest that checks each one
 * starts and shows its layout. Before each test nine singletons are cleared, every media source
 * reports a 300 ms duration, and choreographer frames are paused. The after helper checks the
 * splash's timing and returns the started class with its come_from extra.
 */
package com.evronia.workout.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.workout.women.fitness.tabata.R;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evronia.workout.TestSupport;
import com.evronia.workout.adscene.drinkwater.DrinkWaterActivity;
import com.evronia.workout.adscene.drinkwater.WaterRecordManager;
import com.evronia.workout.article.ArticleManager;
import com.evronia.workout.base.BaseActivity;
import com.evronia.workout.data.LocaleHelper;
import com.evronia.workout.data.VoiceGuide;
import com.evronia.workout.data.WorkoutDataRepository;
import com.evronia.workout.db.AlarmDatabase;
import com.evronia.workout.db.WorkoutDbHelper;
import com.evronia.workout.info.AlarmClock;
import com.evronia.workout.util.AlarmPlayer;
import com.evronia.workout.util.EventBusHolder;
import com.evronia.workout.util.PreferenceUtils;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The launcher intent for the splash; tests copy it to add extras.
     */
    private final Intent launcher = new Intent(Intent.ACTION_MAIN).setClass(app, AWSplashActivity.class);

    @Before
    public void clearSingletons() {
        for (Class<?> c : new Class<?>[] {WorkoutDbHelper.class, WorkoutDataRepository.class, AlarmPlayer.class,
                VoiceGuide.class, LocaleHelper.class, EventBusHolder.class, AlarmDatabase.class,
                ArticleManager.class, WaterRecordManager.class}) {
            TestSupport.clearStatic(c, "instance");
        }
        // Any data source gets the same media info, so players prepare without registering each
        // file.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowChoreographer.setPaused(true); // the player's countdown advances with the clock
    }

    /** The screen opened once the splash's delay has passed; nothing opens before. */
    private String after(Intent launch) {
        AWSplashActivity splash = Robolectric.buildActivity(AWSplashActivity.class, launch).setup().get();
        // Nothing may start at 1400 ms, but something must by 1500 ms, which bounds the splash's
        // delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A missing extra prints as "null", so a forwarded come_from shows up in the result.
        return next.getComponent().getClassName() + " " + next.getStringExtra("come_from");
    }

    @Test
    public void splashOpensSetupOnFirstLaunchThenHomeOrTheDrinkScreen() {
        Intent drink = new Intent(launcher).putExtra("come_from", "alarm_drink");
        assertEquals(AwSettingBasicActivity.class.getName() + " null", after(launcher));
        // On a first launch setup opens even for the drink extra, and the extra is not passed on.
        assertEquals(AwSettingBasicActivity.class.getName() + " null", after(drink));

        // Once the flag is false, a plain launch goes home and the drink launch opens the drink
        // screen with its extra.
        PreferenceUtils.putBoolean(app, "sp_is_first", false);
        assertEquals(AWHomeActivity.class.getName() + " null", after(launcher));
        assertEquals(DrinkWaterActivity.class.getName() + " alarm_drink", after(drink));

        // left with Back before the delay, the splash opens nothing
        ActivityController<AWSplashActivity> left = Robolectric.buildActivity(AWSplashActivity.class, launcher).setup();
        left.pause().stop().destroy();
        // Two seconds is past the delay, so a pending start would have fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void everyManifestActivityStartsWithItsCallersExtrasAndShowsItsLayout() throws Exception {
        // Intents for the four activities that need extras, such as a case number, a plan, an
        // alarm or where they were opened from; all others start with an empty intent.
        Map<String, Intent> extras = Map.of(
                AwCourseActivity.class.getName(), new Intent().putExtra("extra_exercise_case", 2),
                ActionPlayActivity.class.getName(), new Intent().putExtra("extra_exercise_case", 1)
                        .putExtra("com.evronia.workout.extra.PLANINFO",
                                WorkoutDataRepository.getInstance(app).getBeginnerPlans().get(0)),
                AWAlarmActivity.class.getName(), new Intent().putExtra(AWAlarmActivity.EXTRA_ALARM,
                        new AlarmClock(1, 7, 30, "Every day", null, true, true, true)),
                DrinkWaterActivity.class.getName(), new Intent().putExtra("come_from", "alarm_drink"));
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Fixes the number of manifest activities, so adding or removing one must update this
        // count.
        assertEquals(14, activities.length);
        for (ActivityInfo info : activities) {
            // Copies the extras intent and points it at the manifest entry being tested.
            Intent intent = new Intent(extras.getOrDefault(info.name, new Intent())).setClassName(app, info.name);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(info.name).asSubclass(Activity.class), intent).setup();
            // Runs the tasks each screen posts while starting, so late failures and finish calls
            // show up here.
            shadowOf(Looper.getMainLooper()).idle();
            Activity a = c.get();
            assertFalse(info.name, a.isFinishing());
            // BaseActivity subclasses report their layout; every other activity is checked against
            // the drink alarm layout.
            int layout = a instanceof BaseActivity ? ((BaseActivity) a).getLayoutId() : R.layout.dw_alarm_layout;
            assertShown(LayoutInflater.from(a).inflate(layout, null), a, info.name);
            // Tearing each screen down before the next keeps their started work from overlapping.
            c.pause().stop().destroy();
        }
    }

    /** Every view with an id in the layout is in the activity's window. */
    private static void assertShown(View v, Activity a, String name) {
        // Views without an id are skipped, though their children are still walked; the failure
        // message names the activity and the view's resource name.
        if (v.getId() != View.NO_ID) {
            assertNotNull(name + " " + a.getResources().getResourceName(v.getId()), a.findViewById(v.getId()));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            assertShown(((ViewGroup) v).getChildAt(i), a, name);
        }
    }
}

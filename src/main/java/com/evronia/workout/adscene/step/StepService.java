package com.evronia.workout.adscene.step;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.evronia.workout.adscene.step.counter.StepCounter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Counts steps from the step detector sensor, keeps today's total (and active seconds) in
 * StepDatabase under a yyyyMMdd date key, and tells the registered StepCallbacks of each change.
 */
public class StepService extends Service {
    final String TAG = StepService.class.getSimpleName();

    /** How often today's data is saved: 30 s, or 60 s while the screen is off. */
    static int timerInterval = 30000;
    /** StepTimerTask ticks once a second; this many ticks without a step end an active stretch. */
    static final int maxIdleTicks = 5;
    private static final long tickMillis = 1000;

    /** Steps counted since the service started (the counter's total). */
    int stepCount = 0;
    /**
     * These volatile fields are shared with StepTimerTask, which runs on the Timer's thread and
     * not on the main thread.
     */
    volatile boolean stepDetected = false;
    volatile boolean counting = false;
    volatile int idleTicks = 0;
    /** Active seconds of today. */
    volatile int activeTime = 0;

    /**
     * The yyyyMMdd int of the day being counted. saveStepData writes under this date, not under
     * the current clock.
     */
    private int todayDate;
    /** Today's total is todayBase + stepCount. */
    private int todayBase;

    /**
     * Registering a key again replaces its earlier callback.
     */
    private final Map<String, StepCallback> callbacks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private final StepBinder binder = new StepBinder();
    private SensorManager sensorManager;
    private StepCounter stepCounter;
    private StepScreenReceiver screenReceiver;
    private Timer timer;

    /**
     * saveTask posts itself again and reads timerInterval each time, so a changed interval applies
     * from the next save.
     */
    private final Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            saveStepData();
            handler.postDelayed(this, timerInterval);
        }
    };

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before the sensor is registered, so todayBase is set before any step arrives.
        initTodayData();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        screenReceiver = new StepScreenReceiver(this);
        registerReceiver(screenReceiver, filter);

        handler.post(new StepServiceRunner(this));

        timer = new Timer();
        // The first tick comes one second after start, then one every second.
        timer.schedule(new StepTimerTask(this), tickMillis, tickMillis);
        handler.postDelayed(saveTask, timerInterval);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // This removes only what was posted through this handler, the repeating saveTask included.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        if (sensorManager != null && stepCounter != null) {
            sensorManager.unregisterListener(stepCounter);
        }
        unregisterReceiver(screenReceiver);
        // This last save comes after the listener is removed, so no later step can change the
        // total it writes.
        saveStepData();
        super.onDestroy();
    }

    void startStepDetector() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Without a detector no step is ever counted. The timer and the saves still run, with the
        // stored total left unchanged.
        if (sensor == null) {
            Log.i(TAG, "no step detector sensor");
            return;
        }
        stepCounter = new StepCounter(new StepCountListener(this));
        sensorManager.registerListener(stepCounter, sensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    void onStepCountChanged() {
        stepDetected = true;
        notifyCallbacks();
    }

    /** Writes today's total and active time under the date they were counted for. */
    void saveStepData() {
        StepDatabase db = StepDatabase.getInstance(this);
        int total = todayBase + stepCount;
        // It updates first, and inserts only when no row exists yet for todayDate.
        if (db.updateStep(todayDate, total, activeTime) == 0) {
            db.insertStep(todayDate, total, activeTime);
        }
    }

    /** Loads the stored data of the current date, which starts a new day's count after midnight. */
    void initTodayData() {
        todayDate = Integer.valueOf(dateFormat.format(new Date()));
        List<StepData> stored = StepDatabase.getInstance(this).getStepsBetween(todayDate, todayDate);
        // Example: with 1200 stored for today and a stepCount of 300, todayBase is 900, so the
        // total stays 1200 and grows with each new step. With no row, the total starts at 0.
        todayBase = (stored.isEmpty() ? 0 : stored.get(0).getStep()) - stepCount;
        activeTime = stored.isEmpty() ? 0 : stored.get(0).getTime();
        notifyCallbacks();
    }

    private void notifyCallbacks() {
        for (StepCallback callback : callbacks.values()) {
            // Each callback gets today's total first, then the steps since the service started.
            callback.onStepsChanged(todayBase + stepCount, stepCount);
        }
    }

    /** Registers a callback under a key and gives it the current counts at once. */
    public void registerCallback(String key, StepCallback callback) {
        callbacks.put(key, callback);
        // The callback is called at once, before any step, with the current counts.
        callback.onStepsChanged(todayBase + stepCount, stepCount);
    }

    public void unregisterCallback(String key) {
        callbacks.remove(key);
    }
}

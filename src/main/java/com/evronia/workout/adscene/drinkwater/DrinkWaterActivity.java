/*
 * Runs the drink-water tracker. Each tap on the glass plays a one-second pulse; when the pulse
 * ends, a timestamped record is saved, 200 ml is added to the total shown as text and in the wave
 * view, and an ad step follows a second later. The ad step shows a loaded interstitial and defers
 * the drink dialog to onResume, or shows the dialog at once. canDrink gates taps:
 * WaterAnimatorListener clears it when a pulse starts, and only showDrinkDialog sets it again.
 */
package com.evronia.workout.adscene.drinkwater;

import abs.workout.women.fitness.tabata.R;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.mopub.AdFactory;
import app.ads.mopub.BannerAd;
import app.ads.mopub.BannerAdConfig;
import app.ads.mopub.InterstitialAdController;
import app.ads.mopub.InterstitialAdConfig;

import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.util.AlarmPlayer;

import java.util.Calendar;
import java.util.List;

public class DrinkWaterActivity extends LoadingActivity implements View.OnClickListener {

    WaveBezierView waveView;
    AnimatorSet drinkAnimator;
    ImageView drinkImage;
    TextView capacityText;
    RecyclerView recordList;
    private InterstitialAdController interstitialAd;
    WaterRecordAdapter recordAdapter;
    ImageView backButton;
    RelativeLayout bottomAdLayout;
    private BannerAd bannerAd;
    Handler handler = new Handler();
    int amountMl = 0;
    /**
     * False from the start of a drink pulse until the drink dialog is shown, so glass taps in
     * between are ignored.
     */
    boolean canDrink = true;
    boolean fromAlarm = false;
    static int maxProgressMl = 2873;
    /**
     * Set when the interstitial is shown. After the ad closes, onResume shows the drink dialog
     * once and clears this flag.
     */
    boolean adPending = false;

    /**
     * One-shot pulse of 1 s, scaling from 1.0 to 0.8 and back on both axes. Its listener turns the
     * start into the canDrink lock and the end into a recorded drink. Storing it in drinkAnimator
     * lets onClick and onDestroy cancel it.
     */
    private void playDrinkAnimation() {
        drinkAnimator = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(drinkImage, "scaleX", 1.0f, 0.8f, 1.0f);
        scaleXAnim.setDuration(1000);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(drinkImage, "scaleY", 1.0f, 0.8f, 1.0f);
        scaleYAnim.setDuration(1000);
        drinkAnimator.play(scaleXAnim).with(scaleYAnim);
        drinkAnimator.addListener(new WaterAnimatorListener(this));
        drinkAnimator.start();
    }

    /**
     * The same pulse, but repeating without end and with no listener, so it never records a drink.
     * onClick cancels it before the first real pulse.
     */
    private void startIdleAnimation() {
        drinkAnimator = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(drinkImage, "scaleX", 1.0f, 0.8f, 1.0f);
        scaleXAnim.setDuration(1000);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(drinkImage, "scaleY", 1.0f, 0.8f, 1.0f);
        scaleYAnim.setDuration(1000);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        drinkAnimator.play(scaleXAnim).with(scaleYAnim);
        drinkAnimator.start();
    }

    /**
     * Example: 3 records give 600 ml, and 600 / 2873 ≈ 0.209. 15 records give 3000 ml, about
     * 1.044, which is clamped to 1. The float multiply keeps the division from truncating to 0.
     */
    private void updateWave() {
        if (waveView != null) {
            float percent = (amountMl * 1.0f) / maxProgressMl;
            if (percent < 0.0F) {
                percent = 0.0F;
            }
            if (percent > 1.0F) {
                percent = 1.0F;
            }
            waveView.setProgress(percent);
        }
    }

    /**
     * When the interstitial is shown, the dialog waits for onResume through adPending. Otherwise
     * the dialog appears now and glass taps are re-enabled.
     */
    final void showAdOrSkip() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            adPending = true;
        } else {
            showDrinkDialog();
        }
    }

    /**
     * The time is written as zero-padded HH:mm. At 9:05 the hour gives "09:" and the minute gives
     * "05", so the record is 09:05. At 14:30 neither part is padded.
     */
    final void recordDrink() {
        StringBuilder timeBuilder;
        AlarmPlayer.getInstance(this).play(R.raw.drinkwater, true, false, false);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (hour < 10) {
            timeBuilder = new StringBuilder();
            timeBuilder.append("0");
            timeBuilder.append(hour);
            timeBuilder.append(":");
        } else {
            timeBuilder = new StringBuilder();
            timeBuilder.append(hour);
            timeBuilder.append(":");
        }
        if (minute < 10) {
            timeBuilder.append("0");
            timeBuilder.append(minute);
        } else {
            timeBuilder.append(minute);
        }
        String record = timeBuilder.toString();
        WaterRecordManager.getInstance(this).addRecord(record);
        amountMl += 200;
        capacityText.setText(amountMl + "ml");
        updateWave();
        recordAdapter.setRecords(WaterRecordManager.getInstance(this).getRecords());
        recordAdapter.notifyDataSetChanged();
        // Scrolls to the last position so that the newest record comes into view.
        recordList.scrollToPosition(recordAdapter.getItemCount() - 1);
        // Runs the ad step one second later. onDestroy clears any callback still pending on this
        // handler, so it cannot fire after the screen is gone.
        handler.postDelayed(new DelayedAdRunnable(this), 1000);
    }

    private void loadBannerAd() {
        BannerAdConfig bannerConfig = new BannerAdConfig.BannerAdConfigBuilder("YOUR_BANNER_AD_UNIT_ID").build();
        bannerAd = AdFactory.createBanner(this, bannerConfig);
        bannerAd.attach(bottomAdLayout);
    }

    /**
     * Re-enables glass taps before the dialog appears, even if the dialog then declines to show.
     */
    private void showDrinkDialog() {
        canDrink = true;
        DrinkWaterDialog.newInstance(this).show(this);
    }

    /**
     * A glass tap while canDrink is false, because a pulse is running or the dialog has not yet
     * shown, does nothing. Otherwise any running animator, normally the endless idle pulse, is
     * cancelled before a new one-shot pulse replaces it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_drink) {
            if (canDrink) {
                if (drinkAnimator != null && drinkAnimator.isRunning()) {
                    drinkAnimator.cancel();
                }
                playDrinkAnimation();
            }
        } else if (id == R.id.drink_back) {
            finish();
        }
    }

    /**
     * The glass animation stops (a drink in progress is still recorded), then the pending handler
     * callback is removed, and the banner and the interstitial are destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (drinkAnimator != null) {
            drinkAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        interstitialAd.destroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adPending) {
            showDrinkDialog();
            adPending = false;
        }
    }

    /**
     * Reads the views bound in initViews and the fromAlarm flag set in preInit, so both must
     * already have run. The total starts at 200 ml per stored record; for example, 4 records give
     * 800ml.
     */
    @Override
    public void initData() {
        InterstitialAdConfig interstitialConfig = new InterstitialAdConfig.InterstitialAdConfigBuilder("YOUR_INTERSTITIAL_AD_UNIT_ID").build();
        interstitialAd = AdFactory.createInterstitialAd(this, interstitialConfig);
        interstitialAd.loadAd();
        loadBannerAd();
        List<String> records = WaterRecordManager.getInstance(this).getRecords();
        recordAdapter = new WaterRecordAdapter(this, records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The layout manager is set before the adapter. Keep its two flags in their
        // order as is.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recordList.setLayoutManager(layoutManager);
        recordList.setAdapter(recordAdapter);
        amountMl = records.size() * 200;
        capacityText.setText(amountMl + "ml");
        updateWave();
        waveView.startWaveAnimation();
        // When opened from a drink alarm, the recording pulse plays right away and logs one drink.
        // Otherwise the idle pulse invites a tap.
        if (fromAlarm) {
            playDrinkAnimation();
        } else {
            startIdleAnimation();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dw_main_layout;
    }

    @Override
    public void initViews() {
        adPending = false;
        bottomAdLayout = findViewById(R.id.bottom_ad_layout);
        waveView = findViewById(R.id.wave_view);
        drinkImage = findViewById(R.id.img_drink);
        drinkImage.setOnClickListener(this);
        capacityText = findViewById(R.id.tv_capacity);
        backButton = findViewById(R.id.drink_back);
        backButton.setOnClickListener(this);
        recordList = findViewById(R.id.recycle_view);
    }

    @Override
    public void preInit() {
        super.preInit();
        String comeFrom = getIntent().getStringExtra("come_from");
        if (comeFrom != null && comeFrom.equals("alarm_drink")) {
            fromAlarm = true;
        }
    }

    @Override
    protected boolean useTransparentStatusBar() {
        return true;
    }
}

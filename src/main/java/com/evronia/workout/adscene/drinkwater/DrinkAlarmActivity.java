/*
 * Full-screen drink reminder with three tappable views. The drink text reopens the app through the
 * splash screen tagged come_from=alarm_drink, the close icon just finishes, and the menu icon
 * opens the more-settings screen. Every path finishes this activity. The back key is swallowed, so
 * the user can only leave through one of these taps.
 */
package com.evronia.workout.adscene.drinkwater;

import abs.workout.women.fitness.tabata.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.workout.act.AWMoreSettingActivity;
import com.evronia.workout.act.AWSplashActivity;

public class DrinkAlarmActivity extends Activity implements View.OnClickListener {

    TextView drinkWaterView;
    ImageView closeButton;
    ImageView menuButton;

    public void bindViews() {
        drinkWaterView = findViewById(R.id.drink_water_tv);
        drinkWaterView.setOnClickListener(this);
        closeButton = findViewById(R.id.dw_close);
        closeButton.setOnClickListener(this);
        menuButton = findViewById(R.id.dw_menu);
        menuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.drink_water_tv) {
            Intent intent = new Intent(this, AWSplashActivity.class);
            // SplashNavigator uses this tag to send the user on to the drink-water screen instead
            // of home.
            intent.putExtra("come_from", "alarm_drink");
            startActivity(intent);
            finish();
        } else if (id == R.id.dw_close) {
            finish();
        } else if (id == R.id.dw_menu) {
            startActivity(new Intent(this, AWMoreSettingActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        setContentView(R.layout.dw_alarm_layout);
        bindViews();
        initData();
    }

    @Override
    public void onBackPressed() {
    }

    public void initData() {
    }
}

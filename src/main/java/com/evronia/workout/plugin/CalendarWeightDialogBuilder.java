/*
 * Builds an AlertDialog with a calendar and a weight field, used to record one weight against a
 * chosen day no later than today. show() first lets AlertDialog build the dialog, then looks up
 * its views and replaces the button handlers, so anything that writes to the views must run after
 * show(). Picking a day fills the field from the weightByDate map, converting stored kilograms to
 * pounds when the unit preference is 2. CalendarWeightFocusListener reparses the field on each
 * focus change and adds or drops the unit suffix. The positive button converts the entry to
 * kilograms, checks it against 30 to 300, and passes it with the day's yyyyMMdd key to the
 * InputListener, whose false result dismisses the dialog.
 */
package com.evronia.workout.plugin;

import abs.workout.women.fitness.tabata.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evronia.workout.plugin.listener.InputListener;
import com.evronia.workout.util.PreferenceUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class CalendarWeightDialogBuilder extends AlertDialog.Builder implements
    View.OnClickListener, DialogInterface.OnKeyListener, OnDateSelectedListener {

  /**
   * Shared by setupViews, onDateSelected and setWeightByDate. The formatted text is both the key
   * handed to the callback and, after Integer.valueOf, the key into weightByDate.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
  private Context context = null;

  //==========================================================================================
  // Fields
  //==========================================================================================

  private TextInputEditText weightEditText;
  private TextView kgUnitText, lbUnitText;
  private AlertDialog dialog;
  private Button positiveButton, negativeButton, neutralButton;
  private InputListener callback;
  /**
   * Stored weights keyed by eight-digit yyyyMMdd numbers. Values are read as kilograms and
   * converted only for display; null means no day has a weight.
   */
  private Map<Integer, Float> weightByDate;
  /**
   * The listeners are kept here instead of being given to AlertDialog, because onClick calls them
   * itself once show() has taken over the buttons.
   */
  private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
  private MaterialCalendarView calendarView;
  /**
   * The chosen day as yyyyMMdd text. setupViews starts it at today, onDateSelected replaces it,
   * and onPositiveClick sends it to the callback.
   */
  private String selectedDateKey;

  /**
   * Only the layout is registered here. Its views do not exist until show() builds the dialog.
   */
  public CalendarWeightDialogBuilder(Context context) {
    super(context);
    this.context = context;
    inflateLayout();
  }

  //==========================================================================================
  // Setup
  //==========================================================================================

  @Override public AlertDialog show() {
    // The custom layout's views and the dialog buttons exist only once super.show() has built the
    // dialog, so setup must come after it.
    dialog = super.show();
    setupDialog();
    return dialog;
  }

  private void setupDialog() {
    setupViews();
    setupListeners();
  }

  private void setupViews() {

    kgUnitText = dialog.findViewById(R.id.unit_weight_kg);
    lbUnitText = dialog.findViewById(R.id.unit_weight_lb);

    weightEditText = dialog.findViewById(R.id.weight_editText);
    weightEditText.setOnFocusChangeListener(new CalendarWeightFocusListener(this));

    calendarView = dialog.findViewById(R.id.calendarView);
    // The cast requires the builder's context to be an Activity; any other Context throws
    // ClassCastException here.
    calendarView.addDecorator(new SelectorDecorator((Activity) context));
    calendarView.setOnDateChangedListener(this);

    // Both the visible month and the selection start on today.
    calendarView.setCurrentDate(CalendarDay.today());
    calendarView.setSelectedDate(CalendarDay.today());

    final MaterialCalendarView.StateBuilder builder = calendarView.state().edit();
    // Capping the range at today stops the calendar from offering later days.
    builder.setMaximumDate(CalendarDay.today());
    builder.commit();

    // This formats the same day that was just selected. Confirming without touching the calendar
    // therefore records against today.
    selectedDateKey = dateFormat.format(CalendarDay.from(Calendar.getInstance()).getDate());

    // getButton returns null for a button that was never configured, which is why setupListeners
    // checks each one.
    positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

    if (dialog.getWindow() != null) {
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // with a confirm callback the input takes decimal numbers
    if (callback != null) {
      weightEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    // Selecting all text lets the first keystroke replace any prefilled value.
    if (weightEditText != null) weightEditText.selectAll();

    // Preference value 1 means kilograms and any other value shows pounds. onPositiveClick and
    // updateWeightText use the same split.
    if(PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 1){
      showKgUnit();
    } else {
      showLbUnit();
    }

  }

  private void setupListeners() {

    if (positiveButton != null)
      positiveButton.setOnClickListener(this);

    if (negativeButton != null)
      negativeButton.setOnClickListener(this);

    if (neutralButton != null)
      neutralButton.setOnClickListener(this);

    dialog.setOnKeyListener(this);
  }

  //==========================================================================================
  // Actions
  //==========================================================================================

  private void clickNegative() {
    // Only the stored listener runs; nothing here dismisses the dialog.
    if (negativeListener != null)
      negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
  }

  private void clickNeutral() {
    if (neutralListener != null)
      neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
  }

  /**
   * A confirm callback takes priority and gets the validated weight. Without one, the plain
   * positive listener runs with no validation.
   */
  private void onPositiveClick() {
    if (callback != null) {

      // A pound entry is converted to kilograms before the range check, so the limits are always
      // in kilograms. For example, "72.25" in kilogram mode parses to 72.3 and passes.
      float weight =  PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 1
              ?  parseWeight() :  PreferenceUtils.lbsToKg(parseWeight());

      // Both bounds are inclusive: 30 and 300 pass, while 29.9 shows the toast and returns with
      // the dialog still open.
      if (weight < 30 || weight > 300) {
        showToast(R.string.weight_invalid);
        return;
      }

      // A false result closes the dialog; true leaves it open for the listener to handle.
      if (!callback.onInput(dialog, selectedDateKey, weight)) {
        dialog.dismiss();
      }

    } else if (positiveListener != null) {
      positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

  }

  //==========================================================================================
  // Field Parsers
  //==========================================================================================

  final float parseWeight() {
    // This strips the suffixes that updateWeightText appends when the field loses focus, so "72.5
    // KG_CM" reads back as 72.5.
    String weight = weightEditText.getText().toString().replace(" KG_CM", "").replace(" LB", "");

    // empty or single comma/decimal that can't be parsed
    if (weight.trim().isEmpty() || weight.equals(",") || weight.equals(".")) {
      weight = "0";
    }

    // Replacing the comma lets "72,5" parse as 72.5. Any other non-numeric text makes
    // Float.valueOf throw NumberFormatException.
    float weightFloat = Float.valueOf(weight.replace(",", "."));
    // The value is rounded half-up to one decimal: 72.25 becomes 72.3 and 72.04 becomes 72.0.
    return new BigDecimal(weightFloat).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
  }


  //==========================================================================================
  // General Helpers
  //==========================================================================================

  private void inflateLayout() {
    super.setView(R.layout.calendar_dialog_input);
  }

  /**
   * A single toast is kept so that a repeated message replaces the text of the toast already on
   * screen.
   */
  private android.widget.Toast toast = null;

  public void showToast(int toastId) {
    if(toast == null) {
      toast = android.widget.Toast.makeText(context, toastId, Toast.LENGTH_SHORT);
    } else {
      toast.setText(toastId);
    }
    toast.show();
  }

  //==========================================================================================
  // Listeners
  //==========================================================================================

  @Override public void onClick(View v) {

    // Clicks are dispatched by comparing the view id with the three buttons that setupViews looked
    // up.
    if (v.getId() == positiveButton.getId()) {
      onPositiveClick();
    } else if (v.getId() == negativeButton.getId()) {
      clickNegative();
    } else if (v.getId() == neutralButton.getId()) {
      clickNeutral();
    }

  }

  @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Enter is routed through the positive button, so it gets the same validation as a tap.
    // Returning true on both key-down and key-up consumes Enter, while other keys return false and
    // keep their normal handling.
    if (keyCode == KeyEvent.KEYCODE_ENTER) {
      // Only the key-up clicks, so one press is one click.
      if (event.getAction() == KeyEvent.ACTION_UP) {
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      }
      return true;
    }
    return false;
  }

  //==========================================================================================
  // Overrides
  //==========================================================================================

  /**
   * Sets the positive button text and the callback that receives the selected date and weight.
   */
  public AlertDialog.Builder setConfirmCallback(CharSequence text, InputListener callback) {
    // Null or blank text falls back to the platform OK label. The button gets a null listener
    // because onClick drives it once show() has run.
    if (text == null || text.toString().trim().isEmpty()) {
      super.setPositiveButton(android.R.string.ok, null);
    } else {
      super.setPositiveButton(text, null);
    }
    this.callback = callback;
    return this;
  }

  /** Sets the negative button text and the listener that its click calls. */
  public AlertDialog.Builder setCancelCallback(CharSequence text, DialogInterface.OnClickListener listener) {
    // This goes through this class's setNegativeButton, so the listener is stored for
    // clickNegative.
    return setNegativeButton(text, listener);
  }

  /**
   * Calls through to {@link AlertDialog.Builder#setPositiveButton(CharSequence, DialogInterface.OnClickListener)}
   */
  @Override public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
    // AlertDialog gets null, so it neither calls the listener nor closes on its own.
    // onPositiveClick calls the stored listener only when no confirm callback is set.
    super.setPositiveButton(text, null);
    this.positiveListener = listener;
    return this;
  }

  /**
   * Calls through to {@link AlertDialog.Builder#setPositiveButton(int, DialogInterface.OnClickListener)}
   */
  @Override public AlertDialog.Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
    super.setPositiveButton(resId, null);
    this.positiveListener = listener;
    return this;
  }

  /**
   * Calls through to {@link AlertDialog.Builder#setNegativeButton(CharSequence, DialogInterface.OnClickListener)}
   */
  @Override public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
    // As with the positive button, the listener is stored so that clickNegative can call it.
    super.setNegativeButton(text, null);
    this.negativeListener = listener;
    return this;
  }

  /**
   * Calls through to {@link AlertDialog.Builder#setNegativeButton(int, DialogInterface.OnClickListener)}
   */
  @Override public AlertDialog.Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
    super.setNegativeButton(resId, null);
    this.negativeListener = listener;
    return this;
  }

  //==========================================================================================
  // Weight Suffixes
  //==========================================================================================

  private final String kgCmSuffix = " KG_CM";
  private final String lbSuffix = " LB";
  /**
   * The weight in the displayed unit, shared with CalendarWeightFocusListener. Zero means there is
   * nothing to show.
   */
  float weightValue = 0.0f;

  void updateWeightText(boolean showSuffix) {

    if (weightEditText.getText() == null) return;

    // A zero weight leaves the text as typed, so an empty field stays empty instead of showing
    // 0.0.
    if (PreferenceUtils.isEqual(weightValue, 0.0f)) {
      return;
    }

    if(PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 1){

      if (showSuffix) {
        // Kilograms are shown as the float stands, so 72.5 becomes "72.5 KG_CM".
        weightEditText.setText(weightValue + kgCmSuffix);
      } else {
        weightEditText.setText("" + weightValue);
      }
    } else {

      if (showSuffix) {
        // Pounds are rounded to whole numbers, so 160.6 becomes "161 LB", and parseWeight later
        // reads back 161.
        weightEditText.setText(Math.round(weightValue) + lbSuffix);
      } else {
        weightEditText.setText("" + Math.round(weightValue));
      }
    }

  }


  //==========================================================================================
  // Unit Preference
  //==========================================================================================

  private void showKgUnit() {
    kgUnitText.setVisibility(View.VISIBLE);
    lbUnitText.setVisibility(View.GONE);
  }

  private void showLbUnit() {
    lbUnitText.setVisibility(View.VISIBLE);
    kgUnitText.setVisibility(View.GONE);
  }

  @Override public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
    selectedDateKey = dateFormat.format(date.getDate());
    // The map's keys are Integers, so the eight-digit text is turned into a number before the
    // lookup.
    if(weightByDate != null && weightByDate.containsKey(Integer.valueOf(selectedDateKey))){
      weightValue = weightByDate.get(Integer.valueOf(selectedDateKey));

      if(PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 2){
        weightValue = PreferenceUtils.kgToLbs(weightValue);
      }

      // No suffix is written here; the focus listener adds one when the field loses focus.
      updateWeightText(false);
    } else {
      weightValue = 0.0f;
      // A day with no stored weight clears both the field and weightValue, so nothing carries over
      // from the day picked before.
      weightEditText.setText(null);
    }
  }

  /**
   * If the map holds today's key, this writes to weightEditText, which exists only after show().
   */
  public void setWeightByDate(Map<Integer, Float> weightByDate) {
    this.weightByDate = weightByDate;

    final Calendar cal = Calendar.getInstance();

    // Today's key is formatted the same way as in onDateSelected, so the two lookups agree.
    int today = Integer.valueOf(dateFormat.format(cal.getTime()));
    if(weightByDate != null && weightByDate.containsKey(today)){
      weightValue = weightByDate.get(today);

      if(PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 2){
        weightValue = PreferenceUtils.kgToLbs(weightValue);
      }

      updateWeightText(false);
    }
  }
}

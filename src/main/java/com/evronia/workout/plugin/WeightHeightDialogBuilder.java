/*
 * Builds an AlertDialog for entering body weight and height in the unit system chosen by the
 * sp_weight_and_height_unit preference. Value 1 shows kilograms and one centimetre field; any
 * other value shows pounds and separate feet and inch fields. show() lets AlertDialog build the
 * dialog, then looks up the views and replaces the button handlers, so setMeasurements and the
 * update methods need show() first. On the positive button, the entries are converted to kilograms
 * and whole centimetres and checked against 30 to 300 kg and 50 to 300 cm. They then go to the
 * WeightHeightListener, whose false result dismisses the dialog. The package-private value fields
 * hold numbers in the displayed unit, and the update methods write them back to the fields with or
 * without a suffix.
 */
package com.evronia.workout.plugin;

import abs.workout.women.fitness.tabata.R;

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

import com.evronia.workout.plugin.listener.WeightHeightListener;
import com.evronia.workout.util.PreferenceUtils;

import java.math.BigDecimal;

public class WeightHeightDialogBuilder extends AlertDialog.Builder implements View.OnClickListener, DialogInterface.OnKeyListener {

  private Context context = null;

  //==========================================================================================
  // Fields
  //==========================================================================================

  private TextInputEditText weightEditText, ftEditText, inEditText, cmEditText;
  /**
   * Among the unit labels there is no view for feet; only the inch label is toggled.
   */
  private TextView cmUnitText, inUnitText, kgUnitText, lbUnitText;
  private AlertDialog dialog;
  private Button positiveButton, negativeButton, neutralButton;
  /**
   * Receives the weight in kilograms and the height in whole centimetres. While it is set, the
   * generic positive listener is bypassed.
   */
  private WeightHeightListener callback;
  /**
   * The listeners are stored here and called from onClick instead of being given to AlertDialog.
   */
  private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;

  /**
   * Only the layout is registered here. Its views exist once show() has built the dialog.
   */
  public WeightHeightDialogBuilder(Context context) {
    super(context);
    this.context = context;
    inflateLayout();
  }

  //==========================================================================================
  // Setup
  //==========================================================================================

  @Override
  public AlertDialog show() {
    // The dialog has to exist before views and buttons can be looked up, so setup runs only after
    // super.show().
    dialog = super.show();
    setupDialog();
    return dialog;
  }

  private void setupDialog() {
    setupViews();
    setupListeners();
  }

  private void setupViews() {

    cmUnitText = dialog.findViewById(R.id.unit_height_cm);
    inUnitText = dialog.findViewById(R.id.unit_height_in);
    kgUnitText = dialog.findViewById(R.id.unit_weight_kg);
    lbUnitText = dialog.findViewById(R.id.unit_weight_lb);

    weightEditText = dialog.findViewById(R.id.weight_editText);
    // Each input has its own focus listener, and all of them are built around this builder.
    weightEditText.setOnFocusChangeListener(new WeightFocusListener(this));

    cmEditText = dialog.findViewById(R.id.height_editText);
    cmEditText.setOnFocusChangeListener(new HeightCmFocusListener(this));

    ftEditText = dialog.findViewById(R.id.ft_editText);
    ftEditText.setOnFocusChangeListener(new HeightFtFocusListener(this));

    inEditText = dialog.findViewById(R.id.in_editText);
    inEditText.setOnFocusChangeListener(new HeightInFocusListener(this));

    positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

    // The keyboard is kept visible while the dialog is up.
    if (dialog.getWindow() != null) {
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // with a confirm callback the inputs take decimal numbers
    if (callback != null) {
      weightEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      cmEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      ftEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      inEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    // Selecting all text lets the first keystroke replace a prefilled weight.
    if (weightEditText != null) weightEditText.selectAll();

    // Weight and height follow the same preference, so kilograms always pair with centimetres and
    // pounds with feet and inches.
    if(PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 1){
      showKgUnit();
      showMetricInputs();
    } else {
      showLbUnit();
      showImperialInputs();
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

  private void onPositiveClick() {
    if (callback != null) {

      // Pounds are converted to kilograms before validation, so the weight limits are always in
      // kilograms.
      float weight =  PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 1
              ?  parseWeight() :  PreferenceUtils.lbsToKg(parseWeight());
      // Height is always whole centimetres. In imperial mode, the truncated feet and rounded
      // inches are combined by PreferenceUtils.feetAndInchesToCentimeters.
      int height = PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 1
              ?  parseCm() : PreferenceUtils.feetAndInchesToCentimeters(parseFeet(), parseInches());

      // Weight is checked first, so when both values are out of range only the weight toast
      // appears. Both weight bounds are inclusive.
      if (weight < 30 || weight > 300) {
        showToast(R.string.weight_invalid);
        return;
      }

      // An empty centimetre field parses to 0 and fails here with height_invalid. Heights of 50
      // and 300 pass.
      if (height < 50 || height > 300) {
        showToast(R.string.height_invalid);
        return;
      }

      // A false result closes the dialog; true leaves it open for the listener to handle.
      if (!callback.onSave(dialog, weight, height)) {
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
    // This strips the " KG" or " LB" suffix that updateWeightText adds, so "72.5 KG" reads back as
    // 72.5.
    String weight = weightEditText.getText().toString().replace(" KG", "").replace(" LB", "");

    // empty or single comma/decimal that can't be parsed
    if (weight.trim().isEmpty() || weight.equals(",") || weight.equals(".")) {
      weight = "0";
    }

    // The comma becomes a dot, so "72,5" parses. Any other non-numeric text makes Float.valueOf
    // throw NumberFormatException.
    float weightFloat = Float.valueOf(weight.replace(",", "."));
    // The value is rounded half-up to one decimal, so 72.25 becomes 72.3.
    return new BigDecimal(weightFloat).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
  }

  final int parseCm() {
    // This strips the " CM" suffix that updateHeightCmText adds.
    String height = cmEditText.getText().toString().replace(" CM", "");

    // empty or single comma/decimal that can't be parsed
    if (height.trim().isEmpty() || height.equals(",") || height.equals(".")) {
      height = "0";
    }

    float heightFloat = Float.valueOf(height.replace(",", "."));
    // Rounding happens twice, first to one decimal and then to an int. For example, "170.46"
    // becomes 170.5 and then 171.
    return Math.round(new BigDecimal(heightFloat)
        .setScale(1, BigDecimal.ROUND_HALF_UP)
        .floatValue());
  }

  final int parseFeet() {
    // This strips the " FT" suffix that updateFtText adds.
    String ft = ftEditText.getText().toString().replace(" FT", "");

    // empty or single comma/decimal that can't be parsed
    if (ft.trim().isEmpty() || ft.equals(",") || ft.equals(".")) {
      ft = "0";
    }

    float ftFloat = Float.valueOf(ft.replace(",", "."));
    // The cast truncates toward zero, so "5.9" gives 5 feet and the fraction is dropped.
    return (int) ftFloat;
  }

  final int parseInches() {
    // This strips the " IN" suffix that updateInchesText adds.
    String inches = inEditText.getText().toString().replace(" IN", "");

    // empty or single comma/decimal that can't be parsed
    if (inches.trim().isEmpty() || inches.equals(",") || inches.equals(".")) {
      inches = "0";
    }

    float inchesFloat = Float.valueOf(inches.replace(",", "."));
    // The same two-step rounding as parseCm applies, so "7.46" becomes 7.5 and then 8 inches.
    return Math.round(new BigDecimal(inchesFloat)
        .setScale(1, BigDecimal.ROUND_HALF_UP)
        .floatValue());
  }

  //==========================================================================================
  // Weight Suffixes
  //==========================================================================================

  private final String kgSuffix = " KG";
  private final String lbSuffix = " LB";

  /**
   * The weight in the displayed unit. Zero means there is nothing to show.
   */
  float weightValue;

  void updateWeightText(boolean showSuffix) {

    if (weightEditText.getText() == null) return;

    // A zero weight leaves the text as typed, so an empty field does not become 0.0.
    if (PreferenceUtils.isEqual(weightValue, 0.0f)) {
      return;
    }

    if(PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 1){

      if (showSuffix) {
        // Kilograms are shown as the float stands, so 72.3 becomes "72.3 KG".
        weightEditText.setText(weightValue + kgSuffix);
      } else {
        weightEditText.setText("" + weightValue);
      }
    } else {

      if (showSuffix) {
        // Pounds are rounded for display, so 160.6 becomes "161 LB", and parseWeight reads back
        // 161.
        weightEditText.setText(Math.round(weightValue) + lbSuffix);
      } else {
        weightEditText.setText("" + Math.round(weightValue));
      }
    }

  }

  //==========================================================================================
  // Height Suffixes
  //==========================================================================================

  private final String cmSuffix = " CM";
  private final String ftSuffix = " FT";
  private final String inSuffix = " IN";

  /**
   * Height values in the displayed unit. Zero in any of them leaves its field unchanged.
   */
  int heightCmValue;
  int heightFtValue;
  int inches;

  void updateHeightCmText(boolean showSuffix) {
    if (cmEditText.getText() == null) return;
    if (heightCmValue == 0) return;

    // The centimetre field is written only in metric mode; in imperial mode showImperialInputs
    // hides it.
    if(PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 1){
      if (showSuffix) {
        cmEditText.setText(heightCmValue + cmSuffix);
      } else {
        cmEditText.setText("" + heightCmValue);
      }
    }

  }

  void updateFtText(boolean showSuffix) {

    if (ftEditText.getText() == null) return;
    if (heightFtValue == 0) return;

    // The feet field is written only when the preference is not metric, which is the opposite of
    // updateHeightCmText.
    if(PreferenceUtils.getInt(context, "sp_weight_and_height_unit") != 1){

      if (showSuffix) {
        ftEditText.setText(heightFtValue + ftSuffix);
      } else {
        ftEditText.setText("" + heightFtValue);
      }
    }


  }

  void updateInchesText(boolean showSuffix) {
    if (inEditText.getText() == null) return;
    if (inches == 0) return;

    // Like the feet field, the inch field is written only outside metric mode.
    if(PreferenceUtils.getInt(context, "sp_weight_and_height_unit") != 1){

      if (showSuffix) {
        inEditText.setText(inches + inSuffix);
      } else {
        inEditText.setText("" + inches);
      }
    }


  }

  //==========================================================================================
  // Unit Preference
  //==========================================================================================

  private void showMetricInputs() {

    // Metric mode shows the centimetre field and its label, and hides both imperial fields and the
    // inch label.
    cmUnitText.setVisibility(View.VISIBLE);
    cmEditText.setVisibility(View.VISIBLE);

    inUnitText.setVisibility(View.GONE);
    ftEditText.setVisibility(View.GONE);
    inEditText.setVisibility(View.GONE);
  }

  private void showImperialInputs() {

    // Imperial mode reverses showMetricInputs, showing the feet and inch fields and hiding the
    // centimetre ones.
    cmUnitText.setVisibility(View.GONE);
    cmEditText.setVisibility(View.GONE);

    inUnitText.setVisibility(View.VISIBLE);
    ftEditText.setVisibility(View.VISIBLE);
    inEditText.setVisibility(View.VISIBLE);
  }

  private void showKgUnit() {
    kgUnitText.setVisibility(View.VISIBLE);
    lbUnitText.setVisibility(View.GONE);
  }

  private void showLbUnit() {
    lbUnitText.setVisibility(View.VISIBLE);
    kgUnitText.setVisibility(View.GONE);
  }

  //==========================================================================================
  // General Helpers
  //==========================================================================================

  private void inflateLayout() {
    // The layout id is registered now and inflated when the dialog is created.
    super.setView(R.layout.dialog_input);
  }

    /**
     * A single toast is kept so that a second message replaces the text of the one on screen.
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

  /**
   * Enter returns true on both key-down and key-up, which consumes it. Every other key returns
   * false and keeps its normal handling.
   */
  @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_ENTER) {
      // Enter goes through the positive button, so the same validation runs as for a tap.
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

  /** Sets the positive button text and the callback that receives the entered weight and height. */
  public AlertDialog.Builder setConfirmCallback(CharSequence text, WeightHeightListener callback) {
    // Null or blank text falls back to the platform OK label. The button gets a null listener
    // because onClick drives it after show().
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

  /** Calls through to {@link AlertDialog.Builder#setPositiveButton(CharSequence, DialogInterface.OnClickListener)} */
  @Override
  public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
    // AlertDialog gets null, so it does not close the dialog itself. onPositiveClick uses the
    // stored listener only when no confirm callback is set.
    super.setPositiveButton(text, null);
    this.positiveListener = listener;
    return this;
  }

  /** Calls through to {@link AlertDialog.Builder#setPositiveButton(int, DialogInterface.OnClickListener)} */
  @Override
  public AlertDialog.Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
    super.setPositiveButton(resId, null);
    this.positiveListener = listener;
    return this;
  }

  /** Calls through to {@link AlertDialog.Builder#setNegativeButton(CharSequence, DialogInterface.OnClickListener)} */
  @Override
  public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
    // The negative listener is stored for clickNegative instead of being handed to AlertDialog.
    super.setNegativeButton(text, null);
    this.negativeListener = listener;
    return this;
  }

  /** Calls through to {@link AlertDialog.Builder#setNegativeButton(int, DialogInterface.OnClickListener)} */
  @Override
  public AlertDialog.Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
    super.setNegativeButton(resId, null);
    this.negativeListener = listener;
    return this;
  }

  //==========================================================================================
  // Other Setters
  //==========================================================================================

  public void setMeasurements(float weightKg, int heightCm) {

    // Must run after show(), since it reads focus and writes text on the dialog's views. A weight
    // of zero or less leaves the weight untouched. In metric mode the weight is rounded to one
    // decimal, so 72.25 becomes 72.3; pounds are rounded only when displayed.
    if (weightKg > 0.0f) {
      if(PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 1){
        weightValue = weightKg;
        weightValue = new BigDecimal(weightValue).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
      } else {
        weightValue = PreferenceUtils.kgToLbs(weightKg);
      }
      // The suffix is shown only while the field lacks focus, which matches what the focus
      // listener writes.
      updateWeightText(!weightEditText.isFocused());
    }

    // A height of zero or less leaves all the height fields unchanged.
    if (heightCm > 0) {
      if(PreferenceUtils.getInt(context, "sp_weight_and_height_unit") == 1){
        heightCmValue = heightCm;
        // In metric mode only the centimetre value is set; the feet and inch values keep whatever
        // they held.
        updateHeightCmText(!cmEditText.isFocused());
      } else {
        // Both feet and inches are derived from the full height.
        heightFtValue = PreferenceUtils.cmToFeet(heightCm);
        this.inches = PreferenceUtils.cmToInches(heightCm);

        // Each field gets its suffix only if it is not the one being edited.
        updateFtText(!ftEditText.isFocused());
        updateInchesText(!inEditText.isFocused());
      }
    }

  }

}

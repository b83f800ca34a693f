package com.evronia.workout.ring;

import abs.workout.women.fitness.tabata.R;

import com.evronia.workout.act.AWHomeActivity;

import java.util.Calendar;

/**
 * The daily reminders: articles and the meal plan (morning and afternoon), and the drink reminder.
 * Each has its own request code, time of day, enable key and the home page its notification opens
 * (-1 for the drink reminder, which opens DrinkAlarmActivity instead).
 */
public enum AlarmType {
  /**
   * Request codes must stay distinct. They key both the PendingIntent and the notification, so two
   * types sharing one would replace each other's alarm and notification.
   */
  ARTICLE_MORNING(1001, 9, 0, "sp_article_notification_enable", AWHomeActivity.PAGE_ARTICLES,
      R.string.reminder_article_text),
  ARTICLE_AFTERNOON(1002, 15, 0, "sp_article_afternoon_notification_enable",
      AWHomeActivity.PAGE_ARTICLES, R.string.reminder_article_text),
  MEALPLAN_MORNING(1003, 8, 0, "sp_meal_plan_notification_enable", AWHomeActivity.PAGE_RECIPES,
      R.string.reminder_meal_plan_text),
  MEALPLAN_AFTERNOON(1004, 17, 0, "sp_meal_plan_afternoon_notification_enable",
      AWHomeActivity.PAGE_RECIPES, R.string.reminder_meal_plan_text),
  /**
   * The page of -1 is never used, because AlarmReceiver handles DRINK before it reads the page.
   */
  DRINK(1005, 10, 0, "sp_drink_alarm_enable", -1, R.string.drink_time);

  private final int requestCode;
  private final int hour;
  private final int minute;
  private final String enableKey;
  private final int page;
  private final int textId;

  AlarmType(int requestCode, int hour, int minute, String enableKey, int page, int textId) {
    this.requestCode = requestCode;
    this.hour = hour;
    this.minute = minute;
    this.enableKey = enableKey;
    this.page = page;
    this.textId = textId;
  }

  /**
   * Used as the PendingIntent request code and as the notification id.
   */
  public int getRequestCode() {
    return requestCode;
  }

  public int getHour() {
    return hour;
  }

  public int getMinute() {
    return minute;
  }

  public String getEnableNotificationKey() {
    return enableKey;
  }

  /**
   * The page of AWHomeActivity (its EXTRA_PAGE) that the notification opens.
   */
  public int getPage() {
    return page;
  }

  public int getTextId() {
    return textId;
  }

  /**
   * The next time of day of this reminder after now: later today, or tomorrow once it has passed
   * (a time equal to now counts as passed).
   */
  public long nextTriggerTime(long now) {
    // Calendar.getInstance uses the default time zone, so hour and minute are local time.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(now);
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, minute);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    // Example: at now 09:00:00.000, ARTICLE_MORNING gives today 09:00, which equals now, so
    // tomorrow 09:00 is returned.
    if (calendar.getTimeInMillis() <= now) {
      // Adding to DAY_OF_MONTH rolls over the end of a month and of a year.
      calendar.add(Calendar.DAY_OF_MONTH, 1);
    }
    return calendar.getTimeInMillis();
  }
}

package com.evronia.workout.plugin.reminder;

/**
 * Posted on the event bus when a stored alarm was added, edited or switched, so the alarm list
 * reloads.
 */
public class ReminderEvent {
}

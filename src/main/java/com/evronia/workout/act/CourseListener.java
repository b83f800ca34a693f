/*
 * Relays the outcome of an ad prompt to the course activity by calling its accepted or declined
 * handler, matching the user's choice.
 */
package com.evronia.workout.act;

import app.ads.mopub.AdPrompt;

class CourseListener implements AdPrompt.Listener {
    final AwCourseActivity activity;

    CourseListener(AwCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccepted() {
        activity.onAdAccepted();
    }

    @Override
    public void onDeclined() {
        activity.onAdDeclined();
    }
}

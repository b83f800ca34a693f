/*
 * Click handler for a view in the course screen that starts the course's current day through the
 * activity.
 */
package com.evronia.workout.act;

import android.view.View;

class CourseClickListener implements View.OnClickListener {
    final AwCourseActivity activity;

    CourseClickListener(AwCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startCurrentDay();
    }
}

/*
 * Keeps a RateUsHelper in step with its rating bar. A rating that truncates to 5 sets the rate-us
 * label and fiveStars to true; any lower rating sets the feedback label and false, which
 * RateUsClickListener reads.
 */
package com.evronia.workout.plugin;

import abs.workout.women.fitness.tabata.R;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

  final RateUsHelper owner;

  RatingChangeListener(RateUsHelper owner) {
    this.owner = owner;
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    if ((int) rating == 5) {
      owner.positiveButton.setText(R.string.rate_us_upper);
      owner.fiveStars = true;
    } else {
      owner.positiveButton.setText(R.string.feed_back_upper);
      owner.fiveStars = false;
    }
  }

}

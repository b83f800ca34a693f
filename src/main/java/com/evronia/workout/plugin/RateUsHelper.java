package com.evronia.workout.plugin;

import abs.workout.women.fitness.tabata.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

/**
 * Rate-us dialog: five stars lead to the store listing, fewer to a feedback mail. The positive
 * button clears "sp_first_show_rate_us"; the close view only dismisses.
 */
public class RateUsHelper {

  private Context context;
  AlertDialog dialog;
  Button positiveButton;
  /**
   * True while the rating is 5 stars, so the positive button opens the store listing.
   */
  boolean fiveStars = false;

  public RateUsHelper(Context context) {
    this.context = context;
  }

  public void show() {
    // Shown first because an AlertDialog creates its content only on show. Before that,
    // findViewById returns null.
    dialog = new AlertDialog.Builder(context).setView(R.layout.rate_us_dialog).show();
    // rate_bar, rate_positive and rate_close must all be in rate_us_dialog, or these lookups
    // return null.
    RatingBar ratingBar = dialog.findViewById(R.id.rate_bar);
    ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
    positiveButton = dialog.findViewById(R.id.rate_positive);
    positiveButton.setOnClickListener(new RateUsClickListener(this, context));
    dialog.findViewById(R.id.rate_close).setOnClickListener(new DismissClickListener(this));
  }

  void openStoreListing(View v) {
    try {
      // A market: link needs a store app. Without one, startActivity throws
      // ActivityNotFoundException and the web listing is used instead.
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + context.getPackageName())));
    } catch (ActivityNotFoundException e) {
      // No store app: the listing opens in the browser.
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }
  }

  void sendFeedbackEmail(View v) {
    // ACTION_SENDTO with mailto: offers only mail apps. The address and subject come from
    // resources.
    Intent intent = new Intent(Intent.ACTION_SENDTO,
        Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.feed_back_upper)));
  }
}

/*
 * Receives the outcome of the install-referrer connection opened by AWApplication. It classifies
 * the install as organic when the referrer contains utm_medium=organic, and as non-organic
 * otherwise. The result is stored under is_organic and sent to analytics as af_status. A
 * non-success response code or a RemoteException while reading still stores non-organic, so the
 * lookup is not repeated on the next launch.
 */
package com.evronia.workout;

import android.os.RemoteException;

import com.evronia.workout.analytics.AnalyticsTracker;
import com.evronia.workout.log.Logger;
import com.evronia.workout.util.PreferenceUtils;
import com.android.installreferrer.api.InstallReferrerStateListener;

import org.litepal.LitePalApplication;

final class InstallReferrerCallback implements InstallReferrerStateListener {
  final long startTime;

  InstallReferrerCallback(long startTime) {
    this.startTime = startTime;
  }

  @Override
  public void onInstallReferrerSetupFinished(int responseCode) {
    final long endTime = System.currentTimeMillis();
    final long cost = endTime - startTime;
    String afStatus = "non-organic"; // or "organic"

    switch (responseCode) {
      // Only code 0 reads the referrer; every other code keeps the non-organic default.
      case 0:
        try {
          String referrer = AWApplication.referrerClient.getInstallReferrer().getInstallReferrer();
          Logger.debug("ZXH", "referrer = " + referrer);
          Logger.info("ZXH", "referrer = " + referrer);

          if (referrer == null || referrer.length() <= 0) {
            afStatus = "non-organic";
          } else {
            // Substring match anywhere in the string: utm_source=google-play&utm_medium=organic is
            // organic, while utm_medium=cpc is not.
            int indexMedium = referrer.indexOf("utm_medium=organic");
            if (indexMedium >= 0) {
              afStatus = "organic";
            } else {
              afStatus = "non-organic";
            }
          }
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        // Only the success path calls endConnection() on the client after reading.
        AWApplication.referrerClient.endConnection();
        break;
      case 1:
      case 2:
      default:
        break;
    }
    // The boolean is derived from the label, so the stored flag and the tracked value always
    // agree.
    final boolean isOrganic = "organic".equals(afStatus);
    PreferenceUtils.putBoolean(LitePalApplication.getContext(), "is_organic", isOrganic);
    Logger.info("ZXH", "afStatus = " + afStatus);

    // send af result
    AnalyticsTracker.getInstance(LitePalApplication.getContext()).trackWithPoint("af_status", afStatus);
  }

  @Override
  public void onInstallReferrerServiceDisconnected() {
  }
}

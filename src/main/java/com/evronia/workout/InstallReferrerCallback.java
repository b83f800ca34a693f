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
  public void onInstallReferrerSetupFinished(int i) {
    final long e = System.currentTimeMillis();
    final long cost = e - startTime;
    String af = "non-organic"; // or "organic"

    switch (i) {
      case 0:
        try {
          String referrer = AWApplication.referrerClient.getInstallReferrer().getInstallReferrer();
          Logger.debug("ZXH", "referrer = " + referrer);
          Logger.info("ZXH", "referrer = " + referrer);

          // A missing or empty referrer counts as non-organic.
          if (referrer == null || referrer.length() <= 0) {
            af = "non-organic";
          } else {
            int indexMedium = referrer.indexOf("utm_medium=organic");
            if (indexMedium >= 0) {
              af = "organic";
            } else {
              af = "non-organic";
            }
          }
        } catch (RemoteException e1) {
          e1.printStackTrace();
        }
        // Only the success path calls endConnection() on the client after reading.
        AWApplication.referrerClient.endConnection();
        break;
      case 1:
      case 2:
      default:
        break;
    }
    // Every result code is stored, so failures (1, 2, other) and RemoteException all store false
    // and send "non-organic".
    final boolean isOrganic = "organic".equals(af);
    PreferenceUtils.putBoolean(LitePalApplication.getContext(), "is_organic", isOrganic);
    Logger.info("ZXH", "afStatus = " + af);

    // send af result
    AnalyticsTracker.getInstance(LitePalApplication.getContext()).trackWithPoint("af_status", af);
  }

  @Override
  public void onInstallReferrerServiceDisconnected() {
  }
}

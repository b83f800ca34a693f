/*
 * Receives the attribution SDK's conversion callbacks for the application; on failure it writes
 * the error text to the log under the tag ZXH.
 */
package com.evronia.workout;

import com.evronia.workout.log.Logger;
import com.appsflyer.AppsFlyerConversionListener;

/**
 * Logs the attribution service's conversion-data answer.
 */
final class AppsFlyerListener implements AppsFlyerConversionListener {
  final AWApplication application;

  AppsFlyerListener(AWApplication application) {
    this.application = application;
  }

  @Override
  public void onConversionDataFail(String error) {
    Logger.info("ZXH", "conversion data fail : " + error);
  }
}

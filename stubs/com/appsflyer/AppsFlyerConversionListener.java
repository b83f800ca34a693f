// Stand-in for AppsFlyer's conversion listener (an attribution service): the stand-in only ever fails.
package com.appsflyer;

public interface AppsFlyerConversionListener {
    void onConversionDataFail(String error);
}

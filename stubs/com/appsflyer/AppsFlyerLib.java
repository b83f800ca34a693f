// Stand-in for AppsFlyer (an attribution service): it logs what it is given and reports a
// conversion-data failure to the listener, posted on the main looper.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String devKey, final AppsFlyerConversionListener listener, Context context) {
        Log.i("AppsFlyerLib", "init");
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onConversionDataFail("attribution service not available");
                }
            });
        }
    }

    public void startTracking(Application application) {
        // Only logs; AppsFlyer itself would start tracking sessions here.
        Log.i("AppsFlyerLib", "startTracking");
    }
}

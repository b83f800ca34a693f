// Stand-in for the ad library's BHService (com.jy.adcommon): a plain stand-in that logs the start
// it is asked for and runs nothing.
package com.jy.adcommon.mopub.bh;

import android.content.Context;
import android.util.Log;

public class BHService {

    public static void b(Context context) {
        Log.i("BHService", "start requested");
    }
}

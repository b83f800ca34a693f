// Stand-in for MoPub's NativeAd: the ad a native load hands over. The stand-in serves no ad, so
// nothing here implements it.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface NativeAd {
    View createAdView(Context context, ViewGroup parent);

    void prepare(View view);

    void renderAdView(View view);

    void destroy();
}

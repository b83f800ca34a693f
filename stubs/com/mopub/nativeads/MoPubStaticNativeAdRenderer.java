// Stand-in for MoPub's renderer of static native ads: no ad is ever served, so it renders nothing.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}

// Stand-in for the MoPub adapter's renderer of AdMob native ads: no ad is ever served, so it renders nothing.
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {

    public GooglePlayServicesAdRenderer(MediaViewBinder viewBinder) {
    }
}

// Stand-in for MoPub's renderer of video native ads: no ad is ever served, so it renders nothing.
package com.mopub.nativeads;

public class MoPubVideoNativeAdRenderer implements MoPubAdRenderer {

    public MoPubVideoNativeAdRenderer(MediaViewBinder viewBinder) {
    }
}

// Stand-in for the MoPub adapter's renderer of AdMob native ads: keeps the binder it is given.
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {
    private final MediaViewBinder mediaViewBinder;

    public GooglePlayServicesAdRenderer(MediaViewBinder mediaViewBinder) {
        this.mediaViewBinder = mediaViewBinder;
    }
}

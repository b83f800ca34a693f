// Stand-in for MoPub's MoPubAdRenderer: the common type of the renderers MoPubNative registers.
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}

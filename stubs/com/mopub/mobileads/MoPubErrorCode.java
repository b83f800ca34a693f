// Stand-in for MoPub's MoPubErrorCode: the stand-in serves no ad, so the only code it gives is
// the no-fill one.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(3);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}

// Stand-in for MoPub's NativeErrorCode: the stand-in serves no ad, so the only code it gives is
// the no-fill one.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL(3);

    private final int intCode;

    NativeErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}

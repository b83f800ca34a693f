// Stand-in for MoPub's MoPubReward: whether a rewarded video earned its reward. The stand-in
// serves no video, so it never hands one out itself.
package com.mopub.common;

public class MoPubReward {
    private final boolean successful;

    public MoPubReward(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}

/*
 * No-op unlock listener used as the helper's default, so the helper can call its listener without
 * a null check.
 */
package app.ads.mopub;

class EmptyUnlockListener implements UnlockAfterRewardHelper.UnlockActionListener {

    final UnlockAfterRewardHelper helper;

    EmptyUnlockListener(UnlockAfterRewardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onUnlockStart() {
    }

    @Override
    public void onUnlockFinish() {
    }
}

// Stand-in for MoPub's PersonalInfoManager: the consent manager never asks, so there is no
// consent dialog to load or show.
package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;

public class PersonalInfoManager {

    public boolean shouldShowConsentDialog() {
        return false;
    }

    /**
     * There is no dialog to load: the failure is posted on the main looper.
     */
    public void loadConsentDialog(final ConsentDialogListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConsentDialogLoadFailed(MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    /**
     * Nothing is loaded, so nothing is shown.
     */
    public boolean showConsentDialog() {
        return false;
    }
}

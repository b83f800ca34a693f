/*
 * Runs after SDK initialization. It notifies the optional caller callback first, then loads the
 * consent dialog when the privacy manager says one is needed.
 */
package app.ads.mopub;

import com.mopub.common.MoPub;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;

final class SdkInitCallback implements SdkInitializationListener {

    /**
     * May be null when initialization was requested without a listener.
     */
    final MoPubSdkHelper.InitFinishedListener callback;

    SdkInitCallback(MoPubSdkHelper.InitFinishedListener callback) {
        this.callback = callback;
    }

    @Override
    public void onInitializationFinished() {
        if (callback != null) {
            callback.onInitializationFinished();
        }
        final PersonalInfoManager personalInformationManager =
                MoPub.getPersonalInformationManager();
        if (personalInformationManager != null
                && personalInformationManager.shouldShowConsentDialog()) {
            // ConsentDialogCallback shows the dialog once it has loaded.
            personalInformationManager.loadConsentDialog(MoPubSdkHelper.createConsentListener());
        }
    }
}

/*
 * Shows the privacy consent dialog as soon as the SDK reports it loaded, provided a personal info
 * manager exists; a failed load is ignored.
 */
package app.ads.mopub;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;

final class ConsentDialogCallback implements ConsentDialogListener {

    @Override
    public void onConsentDialogLoaded() {
        final PersonalInfoManager personalInformationManager =
                MoPub.getPersonalInformationManager();
        if (personalInformationManager != null) {
            personalInformationManager.showConsentDialog();
        }
    }

    @Override
    public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {

    }
}

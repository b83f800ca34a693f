/*
 * Entry point for starting the MoPub SDK. The two short forms delegate to initSdkWithOptions with
 * the extra step off. Completion reaches the caller through SdkInitCallback, which also triggers
 * the consent flow, and consent dialog events go to ConsentDialogCallback.
 */
package app.ads.mopub;

import android.content.Context;

import com.jy.adcommon.mopub.bh.BHService;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.ConsentDialogListener;

/**
 * MoPub配置
 */
public class MoPubSdkHelper {

    public interface InitFinishedListener {

        void onInitializationFinished();

    }

    public static void initSdk(Context context, String placementId) {
        initSdkWithOptions(context, placementId, false, null);
    }

    public static void initSdkWithListener(Context context, String placementId, InitFinishedListener callback) {
        initSdkWithOptions(context, placementId, false, callback);
    }

    /**
     * SDK初始化
     */
    public static void initSdkWithOptions(Context context, String placementId, boolean interceptChance, InitFinishedListener callback) {
        // The placement id is passed as the SDK configuration's ad unit id, and a null callback is
        // allowed because SdkInitCallback checks it.
        MoPub.initializeSdk(context, new SdkConfiguration.Builder(placementId).build(), wrapListener(callback));
        if (interceptChance) {
            // Runs right after initializeSdk returns, not from the completion callback.
            BHService.b(context);
        }
    }

    static ConsentDialogListener createConsentListener() {
        return new ConsentDialogCallback();
    }

    private static com.mopub.common.SdkInitializationListener wrapListener(InitFinishedListener callback) {
        return new SdkInitCallback(callback);
    }

}

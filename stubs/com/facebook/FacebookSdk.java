// Stand-in for the Facebook SDK's FacebookSdk (an analytics service): getSdkVersion() gives the stand-in's
// version text.
package com.facebook;

public class FacebookSdk {
    public static String getSdkVersion() {
        // A fixed text, unlike the SDK, which gives its version number.
        return "stand-in";
    }
}

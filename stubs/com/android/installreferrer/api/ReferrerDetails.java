// Stand-in for the Play install referrer's details (an attribution service); the stand-in client
// never connects, so none is ever handed out.
package com.android.installreferrer.api;

public abstract class ReferrerDetails {
    public abstract String getInstallReferrer();
}

package app.ads.mopub;

/**
 * Final class that only holds a static int constant, never changed at runtime.
 */
public final class AdResources {

    // Generated resource id
    public static final int jy = 2131689474;
}

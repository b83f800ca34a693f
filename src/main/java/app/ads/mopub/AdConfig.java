/*
 * Holds an ad unit id and an optional load listener, fixed once built. The nested Builder takes
 * the id in its constructor and the listener through a chained setter, and build passes both to
 * the private constructor. The listener may stay null.
 */
package app.ads.mopub;

public class AdConfig {
    public String getAdUnitId() {
        return adUnitId;
    }

    public AdLoadListener getListener() {
        return listener;
    }

    private final AdLoadListener listener;
    private final String adUnitId;
    private AdConfig(String adUnitId,AdLoadListener listener){
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public static class Builder{
        private final String adUnitId;
        private AdLoadListener listener;
        public Builder(String adUnitId){
            this.adUnitId = adUnitId;
        }
        public Builder setListener(AdLoadListener listener){
            this.listener = listener;
            return this;
        }
        public AdConfig build(){
            return new AdConfig(adUnitId,listener);
        }
    }
}

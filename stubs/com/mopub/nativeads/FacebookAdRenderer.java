// Stand-in for the MoPub adapter's renderer of Facebook native ads: keeps the binder it is given.
package com.mopub.nativeads;

public class FacebookAdRenderer implements MoPubAdRenderer {
    private final FacebookViewBinder viewBinder;

    public FacebookAdRenderer(FacebookViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    /**
     * The layout of a Facebook native ad and the ids of its views.
     */
    public static class FacebookViewBinder {
        final int layoutId;
        final int titleId;
        final int textId;
        final int mediaViewId;
        final int adIconViewId;
        final int callToActionId;
        final int adChoicesRelativeLayoutId;

        private FacebookViewBinder(Builder builder) {
            this.layoutId = builder.layoutId;
            this.titleId = builder.titleId;
            this.textId = builder.textId;
            this.mediaViewId = builder.mediaViewId;
            this.adIconViewId = builder.adIconViewId;
            this.callToActionId = builder.callToActionId;
            this.adChoicesRelativeLayoutId = builder.adChoicesRelativeLayoutId;
        }

        public static class Builder {
            private final int layoutId;
            private int titleId;
            private int textId;
            private int mediaViewId;
            private int adIconViewId;
            private int callToActionId;
            private int adChoicesRelativeLayoutId;

            public Builder(int layoutId) {
                this.layoutId = layoutId;
            }

            public Builder titleId(int id) {
                this.titleId = id;
                return this;
            }

            public Builder textId(int id) {
                this.textId = id;
                return this;
            }

            public Builder mediaViewId(int id) {
                this.mediaViewId = id;
                return this;
            }

            public Builder adIconViewId(int id) {
                this.adIconViewId = id;
                return this;
            }

            public Builder callToActionId(int id) {
                this.callToActionId = id;
                return this;
            }

            public Builder adChoicesRelativeLayoutId(int id) {
                this.adChoicesRelativeLayoutId = id;
                return this;
            }

            public FacebookViewBinder build() {
                return new FacebookViewBinder(this);
            }
        }
    }
}

// Stand-in for MoPub's MediaViewBinder: the layout of a video native ad and the ids of its views.
package com.mopub.nativeads;

public class MediaViewBinder {
    final int layoutId;
    final int titleId;
    final int textId;
    final int mediaLayoutId;
    final int iconImageId;
    final int callToActionId;
    final int privacyInformationIconImageId;

    private MediaViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.mediaLayoutId = builder.mediaLayoutId;
        this.iconImageId = builder.iconImageId;
        this.callToActionId = builder.callToActionId;
        this.privacyInformationIconImageId = builder.privacyInformationIconImageId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int mediaLayoutId;
        private int iconImageId;
        private int callToActionId;
        private int privacyInformationIconImageId;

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

        public Builder mediaLayoutId(int id) {
            this.mediaLayoutId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            this.iconImageId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            this.callToActionId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            this.privacyInformationIconImageId = id;
            return this;
        }

        public MediaViewBinder build() {
            return new MediaViewBinder(this);
        }
    }
}

/*
 * Carries the title, description, link and image of one share; Builder fills a single instance and
 * build returns that same object, so setters called after build still change it.
 */
package com.sohu.kuaizhan.share;

import android.graphics.Bitmap;

public class ShareContent {

    /**
     * Package-private so ShareUtils can read the fields directly.
     */
    String title;
    String description;
    String url;
    Bitmap image;

    public static class Builder {

        private final ShareContent mContent = new ShareContent();

        public Builder setTitle(String title) {
            mContent.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            mContent.description = description;
            return this;
        }

        public Builder setUrl(String url) {
            mContent.url = url;
            return this;
        }

        public Builder setImage(Bitmap image) {
            mContent.image = image;
            return this;
        }

        public ShareContent build() {
            return mContent;
        }
    }
}

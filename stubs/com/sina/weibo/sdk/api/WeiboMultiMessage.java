// Stand-in for the Weibo SDK, which no registry serves.
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;

    public Bundle toBundle(Bundle bundle) {
        bundle.putString("_weibo_message_text", textObject.text);
        bundle.putParcelable("_weibo_message_image", imageObject.mImage);
        return bundle;
    }
}

// Stand-in for the Weibo SDK, which no registry serves.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}

// Stand-in for the Weibo SDK.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}

package com.sohu.kuaizhan.share;

// 填了 key 的平台才可分享
public class ShareConfig {
    public String weiboAppKey;
    public String qqAppId;
}

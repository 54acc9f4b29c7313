package com.sohu.kuaizhan.share;

// 站点的分享设置：填了 key 的平台才可分享
public class ShareConfig {
    public String weiboAppKey;
    public String weiboRedirectUrl;
    public String qqAppId;
}

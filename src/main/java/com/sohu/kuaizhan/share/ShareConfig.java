/*
 * A key left null drops that platform from ShareUtils' share dialog.
 */
package com.sohu.kuaizhan.share;

public class ShareConfig {
    public String weiboAppKey;
    public String qqAppId;
}

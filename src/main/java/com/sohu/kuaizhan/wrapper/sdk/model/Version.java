/*
 * Latest release reported by the server; VersionUtils compares versionCode with the installed one.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class Version {
    public int versionCode;
    public String versionName;
    public String downloadUrl;
}

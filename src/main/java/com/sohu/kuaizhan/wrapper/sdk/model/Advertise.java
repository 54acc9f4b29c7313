/*
 * Plain data for one ad: its URL plus the start and end of its validity.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class Advertise {
    public String adUrl;
    // 广告有效期，毫秒
    public long startTime;
    public long endTime;
}

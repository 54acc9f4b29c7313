/*
 * Retrofit interface for per-site app configuration: version check, advertisement and share
 * settings, each a GET under /app keyed by site id, returning a Call that callers enqueue.
 */
package com.sohu.kuaizhan.wrapper.sdk.service;

import com.sohu.kuaizhan.share.ShareConfig;
import com.sohu.kuaizhan.wrapper.sdk.model.Advertise;
import com.sohu.kuaizhan.wrapper.sdk.model.Version;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ApplicationService {
    @GET("/app/{site_id}/check-site-version")
    Call<Version> checkVersion(
            @Path("site_id") String siteId
    );

    @GET("/app/config/ad/{site_id}")
    Call<Advertise> getAdvertise(
            @Path("site_id") String siteId
    );

    /**
     * MainActivity passes "all" as the share query value.
     */
    @GET("/app/config/share/{site_id}")
    Call<ShareConfig> getShareConfig(
            @Path("site_id") String siteId,
            @Query("share")  String share
    );
}

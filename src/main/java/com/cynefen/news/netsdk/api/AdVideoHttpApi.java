package com.cynefen.news.netsdk.api;

import com.cynefen.news.netsdk.model.AdVideoInfo;
import com.cynefen.news.netsdk.model.DataRsp;

import retrofit2.http.GET;

import rx.Observable;

public interface AdVideoHttpApi {
    /**
     * Takes no parameters; the one AdVideoInfo comes wrapped in DataRsp.
     */
    @GET("video/watermark")
    Observable<DataRsp<AdVideoInfo>> getAdVideo();
}

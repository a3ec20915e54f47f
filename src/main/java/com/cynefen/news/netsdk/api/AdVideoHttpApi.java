package com.cynefen.news.netsdk.api;

import com.cynefen.news.netsdk.model.AdVideo;
import com.cynefen.news.netsdk.model.DataResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface AdVideoHttpApi {
    /**
     * Takes no parameters; the one AdVideo comes wrapped in DataResponse.
     */
    @GET("video/watermark")
    Observable<DataResponse<AdVideo>> getAdVideo();
}

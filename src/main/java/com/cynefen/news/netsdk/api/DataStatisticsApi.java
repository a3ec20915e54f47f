package com.cynefen.news.netsdk.api;

import com.cynefen.news.netsdk.model.data.DataShortVideo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 数据统计
 */
public interface DataStatisticsApi {

    /**
     * 播放统计
     */
    @POST("video/playlog")
    Observable<Void> play(@Body DataShortVideo dataShortVideo);

}

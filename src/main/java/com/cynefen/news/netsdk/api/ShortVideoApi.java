/*
 * Retrofit/RxJava declarations for the short-video service. It covers single videos, feeds and
 * recommendations, posting, likes, reports, views, user profiles, storage authorization, deletion,
 * categories, pinned videos, favorites and watch history. Feeds page with limit plus bounds such
 * as current_first/current_last or last_id, while favorites and history page with limit plus page.
 * The favorite and history endpoints use absolute URLs, so they reach another host whatever the
 * base URL is, and several of them send form fields instead of a body. Calls typed
 * Observable<Void> carry no response payload to the subscriber.
 */
package com.cynefen.news.netsdk.api;

import com.cynefen.news.netsdk.model.AuthInfo;
import com.cynefen.news.netsdk.model.CollectShortVideo;
import com.cynefen.news.netsdk.model.DeleteInfo;
import com.cynefen.news.netsdk.model.FanShortVideo;
import com.cynefen.news.netsdk.model.FavoriteInfo;
import com.cynefen.news.netsdk.model.HistoryShortVideo;
import com.cynefen.news.netsdk.model.MyShortVideoList;
import com.cynefen.news.netsdk.model.Response;
import com.cynefen.news.netsdk.model.ShareInfo;
import com.cynefen.news.netsdk.model.ShortVideo;
import com.cynefen.news.netsdk.model.ShortVideoConfig;
import com.cynefen.news.netsdk.model.UserInfo;
import com.cynefen.news.netsdk.model.VideoCategoryInfoDetail;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ShortVideoApi {
    /**
     * The value passed to getTop, which its Javadoc describes as the pinned setting. getTop shares
     * the video path with get and differs only in sending top instead of the paging parameters.
     */
    public static final int TOP = 1;

    @GET("video/{vid}")
    Observable<ShortVideo> getShortVideo(@Path("vid") String vid, @Query("trace_id") String traceId);

    /**
     * Differs from getShortVideo only in the videoInfo path prefix: both take vid and trace_id and
     * return ShortVideo.
     */
    @GET("videoInfo/{vid}")
    Observable<ShortVideo> getShortVideoDetail(@Path("vid") String vid, @Query("trace_id") String traceId);

    /**
     * limit, current_first and current_last are primitives, so each request always sends all
     * three, since Retrofit only drops null query values.
     */
    @GET("video")
    Observable<ArrayList<ShortVideo>> get(@Query("limit") int limit, @Query("current_first") long currentFirst, @Query("current_last") long currentLast);

    /**
     * 获取推荐短视频
     */
    @GET("video/detail")
    Observable<ArrayList<ShortVideo>> getReCommend(@Query("vid") String vid, @Query("ad_param") String adParam, @Query("trace_id") String traceId);

    /**
     * The currentFirst argument goes out under last_id and vid under id, so the Java names differ
     * from the query keys. ad_param is passed through as given.
     */
    @GET("new_video_live")
    Observable<ArrayList<ShortVideo>> getVideo(@Query("limit") int limit, @Query("last_id") long currentFirst, @Query("id") String vid, @Query("ad_param") String adParam);

    /**
     * Uses the same paging triple as get, against the live listing path.
     */
    @GET("video_live")
    Observable<ArrayList<ShortVideo>> getVideoLive(@Query("limit") int limit, @Query("current_first") long currentFirst, @Query("current_last") long currentLast);
    
    /**
     * Sends the ShortVideo as the request body and parses the reply as a ShortVideo.
     */
    @POST("video")
    Observable<ShortVideo> post(@Body ShortVideo vid);

    /**
     * 获取关注短视频信息
     */
    @GET("follow/video")
    Observable<FanShortVideo> getFans(@Query("limit") int limit, @Query("current_first") long currentFirst, @Query("current_last") long currentLast);

    /**
     * 获取用户信息
     */
    @POST("user")
    Observable<ArrayList<UserInfo>> getUserInfo(@Body String[] uid);

    /**
     * 获取用户的短视频
     */
    @GET("user/{uid}/video")
    Observable<MyShortVideoList> getUserShortVideos(@Path("uid") String uid, @Query("limit") int limit, @Query("current_first") long currentFirst, @Query("current_last") long currentLast);

    /**
     * 短视频分享信息
     *
     * @param vid 短视频的id
     */
    @GET("video/{vid}/share")
    Observable<ShareInfo> getShareInfo(@Path("vid") String vid, @Query("trace_id") String traceId);

    /**
     * Plain GET with no parameters, resolved relative to the base URL like the other path-only
     * calls.
     */
    @GET("config")
    Observable<ShortVideoConfig> getConfig();

    /**
     * 点赞
     *
     * @param vid 短视频的id
     */
    @PUT("video/{vid}/like")
    Observable<Void> like(@Path("vid") String vid, @Query("trace_id") String traceId);

    /**
     * 取消点赞
     *
     * @param vid 短视频的id
     */
    @DELETE("video/{vid}/like")
    Observable<Void> unlike(@Path("vid") String vid, @Query("trace_id") String traceId);

    /**
     * 举报
     */
    @PUT("video/{vid}/report")
    Observable<Void> report(@Path("vid") String vid);

    /**
     * 不感兴趣
     */
    @PUT("video/{vid}/uninterested")
    Observable<Void> uninterested(@Path("vid") String vid);

    /**
     * 观看上报
     */
    @PUT("video/{vid}/view")
    Observable<Void> view(@Path("vid") String vid, @Query("placeId") String placeId, @Query("trace_id") String traceId);


    /**
     * 获取短视频的oss授权
     */
    @GET("oss_auth")
    public Observable<AuthInfo> ossAuth(@Query("content") String content);

    /**
     * 删除短视频
     */
    @DELETE("video/{vid}")
    public Observable<DeleteInfo> deleteVideo(@Path("vid") String vid);

    /**
     * 获取短视频配置分类
     */
    @GET("getvideocategory/all")
    Observable<Response<ArrayList<VideoCategoryInfoDetail>>> getVideoCategory();

    /**
     * 置顶短视频
     * @param top 置顶为1
     */
    @GET("video")
    Observable<ArrayList<ShortVideo>> getTop(@Query("top") int top);

    /**
     * 查询收藏列表
     */
    @GET("http://video.shortclips.example/v1/video/collection/get")
    Observable<Response<CollectShortVideo>> getCollections(@Query("limit") int limit, @Query("page") int page);

    /**
     * 判断用户是否收藏过某条视频
     */
    @FormUrlEncoded
    @POST("http://video.shortclips.example/v1/video/collection/status")
    Observable<Response<FavoriteInfo>> favoriteState(@Field("vid") String vid);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("http://video.shortclips.example/v1/video/collection/cancel")
    Observable<Response<FavoriteInfo>> cancelFavorite(@Field("vid") String vid);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("http://video.shortclips.example/v1/video/collection/add")
    Observable<Response<FavoriteInfo>> favorite(@Field("vid") String vid);

    /**
     * 获取播放记录
     */
    @GET("http://video.shortclips.example/v1/video/getPlayHistory")
    Observable<Response<HistoryShortVideo>> getPlayHistoryVideo(@Query("limit") int limit, @Query("page") int page);

    /**
     * Uses the same limit/page paging and Response<HistoryShortVideo> result as
     * getPlayHistoryVideo, and only the path differs. There is no matching delete call for push
     * history in this interface.
     */
    @GET("http://video.shortclips.example/v1/video/getPushHistory")
    Observable<Response<HistoryShortVideo>> getPushHistoryVideo(@Query("limit") int limit, @Query("page") int page);

    /**
     * 删除播放记录
     */
    @FormUrlEncoded
    @POST("http://video.shortclips.example/v1/video/delPlayHistory")
    Observable<Response<String>> deletePlayHistoryVideo(@Field("ids") String vid, @Field("isDeleteAll") String isDeleteAll);

}

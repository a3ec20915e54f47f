/*
 * Retrofit/RxJava declarations for follow relations (fans, followed accounts, follow and unfollow,
 * auto-reply message settings), posting a comment, and reading and reporting AWT numbers. Most
 * paths are relative to the Retrofit base URL. The three AWT calls carry absolute URLs, so they go
 * to a separate host whatever base URL is configured.
 */
package com.cynefen.news.netsdk.api;

import com.google.gson.JsonObject;
import com.cynefen.news.netsdk.model.AWTListBean;
import com.cynefen.news.netsdk.model.AWTNumberBean;
import com.cynefen.news.netsdk.model.Comment;
import com.cynefen.news.netsdk.model.FansList;
import com.cynefen.news.netsdk.model.FollowDataRequest;
import com.cynefen.news.netsdk.model.FollowList;
import com.cynefen.news.netsdk.model.FollowRequest;
import com.cynefen.news.netsdk.model.FollowResult;
import com.cynefen.news.netsdk.model.FollowSetAuto;
import com.cynefen.news.netsdk.model.ReportAWTBean;
import com.cynefen.news.netsdk.model.SelectFollowDataRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FollowApi {
    @POST("follow/fans")
    Observable<FansList> getFans(@Body FollowDataRequest followDataRequest);

    @POST("follow/get")
    Observable<FollowList> getFollow(@Body FollowDataRequest followDataRequest);

    @GET("http://awt-server.example/v1/user/uat")
    Observable<AWTNumberBean> getAWTNumber();

    /**
     * page and per_page go out as query parameters of the history listing.
     */
    @GET("http://awt-server.example/v1/user/uat/history")
    Observable<AWTListBean> getAWTRecode(@Query("page") int page,@Query("per_page") int perPage);

    @POST("http://awt-server.example/v1/event/uav")
    Observable<AWTNumberBean> reportAWTNumber(@Body ReportAWTBean reportAWTBean);

    @GET("follow/getMessage")
    Observable<FollowSetAuto> getAutoBack();

    /**
     * The same FollowSetAuto type serves as both request body and response.
     */
    @POST("follow/setMessage")
    Observable<FollowSetAuto> setAutoBack(@Body FollowSetAuto followSetAutoObject);

    /**
     * Returns a raw Gson JsonObject, so the caller reads the result fields itself.
     */
    @POST("follow/select_follow")
    Observable<JsonObject> getSelectFollow(@Body SelectFollowDataRequest followDataRequest);

    @POST("follow/add")
    Observable<FollowResult> add(@Body FollowRequest followRequest);

    @POST("follow/cancel")
    Observable<FollowResult> cancel(@Body FollowRequest followRequest);

    @POST("comments")
    Observable<Comment> post(@Body Comment comment);
}

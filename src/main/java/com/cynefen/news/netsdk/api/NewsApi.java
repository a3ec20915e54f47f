/*
 * Retrofit/RxJava declarations for the news service: article lists, detail, comments, votes,
 * collections, rankings, country menus, site following and website lookup. Most calls post a
 * request object to one shared endpoint and pick the operation through an act query value fixed in
 * the annotation, so only that number tells them apart. Many also append a trace_id query supplied
 * on each call. Paths starting with a slash replace the base URL's path and resolve from the host
 * root, while the others resolve relative to it.
 */
package com.cynefen.news.netsdk.api;

import com.cynefen.news.netsdk.model.CollectResult;
import com.cynefen.news.netsdk.model.comment.PostComment;
import com.cynefen.news.netsdk.model.commentlist.NewsCommentList;
import com.cynefen.news.netsdk.model.commentmsg.CommentMsgList;
import com.cynefen.news.netsdk.model.focus.FocuseOrNot;
import com.cynefen.news.netsdk.model.getcountrycode.GetCountryCode;
import com.cynefen.news.netsdk.model.newsdetail.NewsDetail;
import com.cynefen.news.netsdk.model.newslist.NewsList;
import com.cynefen.news.netsdk.model.rankList.RankingList;
import com.cynefen.news.netsdk.model.request.RCollect;
import com.cynefen.news.netsdk.model.request.RCollectionList;
import com.cynefen.news.netsdk.model.request.RCommentMsgList;
import com.cynefen.news.netsdk.model.request.RFocusOrNot;
import com.cynefen.news.netsdk.model.request.RNewsCommentList;
import com.cynefen.news.netsdk.model.request.RNewsDetail;
import com.cynefen.news.netsdk.model.request.RNewsList;
import com.cynefen.news.netsdk.model.request.RPostComment;
import com.cynefen.news.netsdk.model.request.RRankingList;
import com.cynefen.news.netsdk.model.request.RRecommendNewsList;
import com.cynefen.news.netsdk.model.request.RSetMenus;
import com.cynefen.news.netsdk.model.request.RUpMsgList;
import com.cynefen.news.netsdk.model.request.RUpOrDown;
import com.cynefen.news.netsdk.model.request.RUpOrDownComment;
import com.cynefen.news.netsdk.model.request.RWebsite;
import com.cynefen.news.netsdk.model.setmenus.SetMenu;
import com.cynefen.news.netsdk.model.updown.UpOrDown;
import com.cynefen.news.netsdk.model.upmsg.UpMsgList;
import com.cynefen.news.netsdk.model.website.ResponseWebsite;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface NewsApi {
    public static final String MT_PARAM = "1";
    public static final String LAN_PARAM = "Arabic";

    public static final String ACCESS_TOKEN_HEADER = "access_token";

    /**
     * There is no fixed path, so the first argument is the whole target URL, resolved against the
     * base URL, and the request object becomes the body.
     */
    @POST
    Observable<NewsList> getNewsList(@Url String lanId, @Body RNewsList rNewsList);

    /**
     * Returns the same NewsList type as getNewsList, but targets a fixed act value instead of a
     * caller-given URL.
     */
    @POST("service_v3?&act=3403")
    Observable<NewsList> getFocusNewsList(@Body RNewsList rNewsList);

    @POST("service_v3?&act=3307")
    Observable<NewsList> getRecommendNewsList(@Body RRecommendNewsList rRecommendNewsList);

    /**
     * trace_id is appended after the act parameter already in the annotation, so the request
     * carries both.
     */
    @POST("service_v3?act=3300")
    Observable<NewsDetail> getNewsDetail(@Body RNewsDetail rNewsDetail, @Query("trace_id") String traceID);
    @POST("service_v3?act=3302")
    Observable<NewsCommentList> getNewsCommentList(@Body RNewsCommentList rNewsCommentList);
    /**
     * upOrDown and upOrDownComment share the UpOrDown result, but they post different request
     * types to different act values.
     */
    @POST("service_v3?act=3301")
    Observable<UpOrDown> upOrDown(@Body RUpOrDown rUpOrDown, @Query("trace_id") String traceID);
    @POST("service_v3?act=3303")
    Observable<UpOrDown> upOrDownComment(@Body RUpOrDownComment rUpOrDownComment, @Query("trace_id") String traceID);
    @POST("service_v3?act=3304")
    Observable<PostComment> postComment(@Body RPostComment rPostComment, @Query("trace_id") String traceID);
    /**
     * Has the same name and result type as CommentApi.getCommentMsg, but it posts to the act-style
     * endpoint here instead of comments/myComments.
     */
    @POST("service_v3?act=3305")
    Observable<CommentMsgList> getCommentMsg(@Body RCommentMsgList rCommentsList);
    @POST("service_v3?act=3306")
    Observable<UpMsgList> getUpMsg(@Body RUpMsgList rUpMsgList);
    /**
     * 获取国家的新闻分类 如 阿拉伯  巴勒斯坦
     */
    @GET("/menu/GetCountryCodeMenu")
    Observable<GetCountryCode> getCountryCode(@Query("country") String country, @Query("countryName") String countryName);

    /**
     * 关注，取关站点、分类等
     */
    @POST("/setusersite")
    Observable<FocuseOrNot> focusOrNot(@Body RFocusOrNot rFocusOrNot, @Query("trace_id") String traceID);

    /**
     * 修改国家的新闻分类 如 阿拉伯  巴勒斯坦
     */
    @POST("/menu/setmenuinfo")
    Observable<SetMenu> setMenu(@Body RSetMenus rSetMenus);

    /**
     * Collections come back as a NewsList, the same shape as the regular feeds.
     */
    @POST("service_v3?&act=3308")
    Observable<NewsList> getCollectList(@Body RCollectionList rCollectionList);

    /**
     * 文章收藏
     */
    @POST("service_v3?act=3309")
    Observable<CollectResult> collect(@Body RCollect rCollect, @Query("trace_id") String traceID);

    /**
     * 排行榜
     */
    @POST("service_v3?act=3402")
    Observable<RankingList> getRankingList(@Body RRankingList rRankingList);

    /**
     * placeid fills the path segment, which Retrofit URL-encodes, and the RWebsite object goes in
     * the body.
     */
    @POST("website/{placeid}")
    Observable<ResponseWebsite> getWebsite(@Path("placeid") String mPlaceId,@Body RWebsite rWebsite);
}

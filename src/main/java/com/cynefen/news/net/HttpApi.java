/*
 * Retrofit declarations for the article menu, the article and image lists, and view-log reporting.
 * Retrofit generates the implementation. Each method returns either a Call, which the caller
 * executes or enqueues, or an RxJava Observable, which sends its request when subscribed.
 */
package com.cynefen.news.net;

import com.cynefen.news.netsdk.model.Article;
import com.cynefen.news.model.Image;
import com.cynefen.news.netsdk.model.NavBar;
import com.cynefen.news.netsdk.model.ReportArticle;
import com.cynefen.news.model.base.BaseResponse;
import com.cynefen.news.netsdk.socket.DataResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpApi {
    @GET("v3/article/menu")
    Call<DataResponse<NavBar.List>> getArticleMenu();

    @GET("v3/article/menu")
    Observable<DataResponse<NavBar.List>> getArticleMenuObservable();

    /**
     * There is no path in the annotation, so the caller's url argument is the target, resolved
     * against the Retrofit base URL.
     */
    @GET
    Observable<DataResponse<Article.List>> getArticleListObservable(@Url String url);

    @POST("http://rap.taobao.org/mockjsdata/2625/photo/list/?tag_id=123456")
    Call<DataResponse<Article.List>> getImageContentList();

    @GET
    Call<DataResponse<Image.List>> getImageList(@Url String url);

    @POST("user/viewlog")
    Call<BaseResponse> reportArticleList(@Body ReportArticle.List articleList);
}

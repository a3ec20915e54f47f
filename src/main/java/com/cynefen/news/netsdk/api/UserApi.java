/*
 * Declares the login post and the gold query. login's relative path joins the base URL's path,
 * while getGold's leading slash resolves from the host root, and each picks its operation through
 * a fixed act value.
 */
package com.cynefen.news.netsdk.api;

import com.cynefen.news.netsdk.model.goldsystem.GetGold;
import com.cynefen.news.netsdk.model.login.LoginInfo;
import com.cynefen.news.netsdk.model.request.RLogin;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApi {
    @POST("wifi/userInfo.ashx?act=2001")
    Observable<LoginInfo> login(@Body RLogin rLogin);

    @GET("/wifi/userInfo.ashx?act=3000")
    Observable<GetGold> getGold(@Query("type")int type);
}

/*
 * Retrofit/RxJava declarations for news menus, video menus, forced-version info and share info.
 * The ver argument fills a path segment in both menu calls. The idf=v3 query used by getMenus and
 * getShareInfo is fixed in the annotation, not passed by callers. getUpdateVersion's leading slash
 * makes it resolve from the host root.
 */
package com.cynefen.news.netsdk.api;

import com.cynefen.news.netsdk.model.Share;
import com.cynefen.news.netsdk.model.menus.Menus;
import com.cynefen.news.netsdk.model.menus.VideoMenus;
import com.cynefen.news.netsdk.model.request.RMenus;
import com.cynefen.news.netsdk.model.request.RVideoMenus;
import com.cynefen.news.netsdk.model.version.VersionResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface NewsApiNoEncrypt {
    @POST("getmenuinfo/{ver}?idf=v3")
    Observable<Menus> getMenus(@Path("ver") String ver, @Body RMenus rMenus);

    @GET("/menu/SetForcedVer")
    Observable<VersionResult> getUpdateVersion();

    @POST("menu/getrecinfo/{ver}")
    Observable<VideoMenus> getVideoMenus(@Path("ver") String ver, @Body RVideoMenus rVideoMenus);

    @GET("news/{id}/share?&idf=v3")
    Observable<Share> getShareInfo(@Path("id") String id);
}

/*
 * Declares the single view-log upload, which posts a list of article reports and gets back the
 * common status envelope.
 */
package com.cynefen.news.netsdk.api;

import com.cynefen.news.model.base.BaseResponse;
import com.cynefen.news.netsdk.model.ReportArticle;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HttpApi {
    @POST("user/viewlog")
    Call<BaseResponse> reportArticleList(@Body ReportArticle.List articleList);
}

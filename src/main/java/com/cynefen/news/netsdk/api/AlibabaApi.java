/*
 * Fetches metadata for a stored image by putting its id in the path and appending a fixed
 * image-info processing query.
 */
package com.cynefen.news.netsdk.api;

import com.cynefen.news.netsdk.model.AliImageInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface AlibabaApi {
    @GET("{imageid}?x-oss-process=image/info")
    Observable<AliImageInfo> getMediaInfo(@Path("imageid") String imageId);
}

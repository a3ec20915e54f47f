/*
 * Retrofit/RxJava declarations for comment endpoints: fetching and posting video comments, the
 * user's comment and like messages, unread counts and a paged comment list. Each call is lazy and
 * sends its request only when the returned Observable is subscribed.
 */
package com.cynefen.news.netsdk.api;

import com.cynefen.news.netsdk.model.Comment;
import com.cynefen.news.netsdk.model.NewCommentBean;
import com.cynefen.news.netsdk.model.NewLikeBeanList;
import com.cynefen.news.netsdk.model.PageInfoBean;
import com.cynefen.news.netsdk.model.UnReadCount;
import com.cynefen.news.netsdk.model.commentmsg.CommentMsgList;
import com.cynefen.news.netsdk.model.request.RCommentMsgList;
import com.cynefen.news.netsdk.socket.DataResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CommentApi {
    @GET("comments")
    Observable<List<Comment>> get(@Query("vid") String vid, @Query("limit") int limit,
                                     @Query("current_first") long currentFirst, @Query("current_last") long currentLast);

    @POST("comments")
    Observable<Comment> post(@Body Comment comment);

    @POST("comments/myComments")
    Observable<CommentMsgList> getCommentMsg(@Body RCommentMsgList commentsList);
    @POST("comments/video")
    Observable<CommentMsgList> getVideoCommentMsg(@Body RCommentMsgList videoCommentsList);

    @POST("video/getLike")
    Observable<NewLikeBeanList> getLikeList(@Body PageInfoBean pageInfoBean);

    /**
     * A POST that sends no body and no parameters.
     */
    @POST("comments/unReadComment")
    Observable<UnReadCount> getUnReadCount();

    /**
     * Sent as a form-encoded body with fields count and pg, unlike the object bodies of the other
     * posts.
     */
    @FormUrlEncoded
    @POST("comments/commentList")
    Observable<DataResponse<List<NewCommentBean>>> getCommentList( @Field("count") int count,
                                               @Field("pg") int pg);
}

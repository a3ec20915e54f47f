/*
 * Declares the Retrofit endpoints for account actions: token login by open-id or email, logout,
 * image upload, profile save, comment posting, signup and password flows, country list, messages,
 * session logging and video settings. Each path is relative and resolves against the base URL of
 * the Retrofit instance that builds the interface. Methods returning Observable send their request
 * when subscribed, through the RxJava call adapter. Methods returning Call send nothing until the
 * caller executes or enqueues them. Every response except signUp's is wrapped in UserBaseResponse.
 */
package com.cynefen.news.netsdk.api;

import com.cynefen.news.netsdk.model.Comment;
import com.cynefen.news.netsdk.model.CountryBean;
import com.cynefen.news.netsdk.model.ImageSource;
import com.cynefen.news.netsdk.model.LoginResult;
import com.cynefen.news.netsdk.model.Meta;
import com.cynefen.news.netsdk.model.OpenLoginParam;
import com.cynefen.news.netsdk.model.SessionData;
import com.cynefen.news.netsdk.model.SettingInfo;
import com.cynefen.news.netsdk.model.SystemMessage;
import com.cynefen.news.netsdk.model.UnReadMessageBean;
import com.cynefen.news.netsdk.model.User;
import com.cynefen.news.netsdk.model.UserBaseResponse;
import com.cynefen.news.netsdk.model.data.DataSession;
import com.cynefen.news.netsdk.model.login.EmailInfo;
import com.cynefen.news.netsdk.model.login.LoginEmailInfo;
import com.cynefen.news.netsdk.model.login.SignupUserInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface UserHttpApi {

    /**
     * Shares the auth/token path with loginByEmail; the two requests differ only in the serialized
     * body type.
     */
    @POST("auth/token")
    Observable<UserBaseResponse<LoginResult>> openLogin(@Body
                                                                OpenLoginParam signInRequest);

    /**
     * DELETE on the same auth/token path used for login.
     */
    @DELETE("auth/token")
    Call<UserBaseResponse<Void>> logoutLogin();

    @POST("auth/token")
    Observable<UserBaseResponse<LoginResult>> loginByEmail(@Body LoginEmailInfo loginEmailInfo);

    /**
     * The part name embeds extra quotes, so the generated Content-Disposition header carries both
     * name "file" and filename "image.jpg"; every upload gets that filename whatever the body
     * actually holds.
     */
    @Multipart
    @POST("images")
    Call<UserBaseResponse<ImageSource>> uploadImage(@Part("file\"; filename=\"image.jpg\" ") RequestBody file);

    @PUT("users/me")
    Call<UserBaseResponse<String>> saveMe(@Body User user);

    @POST("comments")
    Call<UserBaseResponse<Comment>> postComment(@Body Comment comment);

    @POST("auth/signup")
    Observable<LoginResult> signUp(@Body SignupUserInfo signupUserInfo);

    @POST("auth/signup/email_verify")
    Observable<UserBaseResponse<Meta>> emailVerify(@Body EmailInfo userEmail);

    @POST("users/forget_password")
    Observable<UserBaseResponse<Meta>> forgetPassword(@Body EmailInfo userEmail);

    /**
     * Reuses the signup body type, so the fields the caller fills in decide what the reset request
     * carries.
     */
    @POST("users/reset_password")
    Observable<UserBaseResponse<Meta>> resetPassword(@Body SignupUserInfo signupUserInfo);

    @GET("getcountry")
    Observable<UserBaseResponse<List<CountryBean>>> getCounttryList();

    /**
     * limit is an int but offset is a String; Retrofit leaves out a query parameter whose value is
     * null, so a null offset drops it from the URL.
     */
    @GET("message/list")
    Observable<UserBaseResponse<SystemMessage>> getMessage(@Query("limit") int limit, @Query("offset") String offset);

    @GET("message/unread")
    Observable<UserBaseResponse<UnReadMessageBean>> getUnReadMessage();

    @POST("app/session/log")
    Observable<UserBaseResponse<SessionData>> session(@Body DataSession dataSession);

    /**
     * All three values go into the query string; a null client_type or version is omitted, while
     * client_id, a primitive int, is always sent.
     */
    @GET("app/settings/video")
    Observable<UserBaseResponse<SettingInfo>> videoSetting(@Query("client_id") int client_id, @Query("client_type")
                                                           String client_type, @Query("version") String version);


}

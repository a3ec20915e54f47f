package com.cynefen.news.biz;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.news.R;
import com.cynefen.news.exception.MetaException;
import com.cynefen.news.netsdk.model.ImageSource;
import com.cynefen.news.netsdk.model.UserBaseResponse;
import com.cynefen.ui.news.base.CommonBaseActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Requests of the user centre shared by several screens.
 */
public class CommonBiz {

    private static final Gson GSON = new Gson();

    /**
     * Uploads the image file at path to the user centre as the multipart part "file" (image.jpg).
     * The Observable emits the stored image on the main thread, or the user centre's data null; a
     * non-2xx answer fails with what onResponseError makes of its body. With showWaiting the
     * activity shows its waiting dialog until the upload ends; callers that show their own pass
     * false.
     */
    public static Observable<ImageSource> uploadImage(CommonBaseActivity activity, String path, boolean showWaiting) {
        RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), new File(path));
        Observable<ImageSource> upload = Observable.<Response<UserBaseResponse<ImageSource>>>create(subscriber -> {
            Call<UserBaseResponse<ImageSource>> call = HttpApiHelper.getUserInstance().uploadImage(file);
            // Unsubscribing cancels the request.
            subscriber.add(Subscriptions.create(call::cancel));
            try {
                Response<UserBaseResponse<ImageSource>> response = call.execute();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }
            } catch (IOException e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }
        }).flatMap(response -> {
            if (!response.isSuccessful()) {
                return Observable.error(parseError(response.errorBody()));
            }
            UserBaseResponse<ImageSource> body = response.body();
            return Observable.just(body == null ? null : body.data);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (!showWaiting) {
            return upload;
        }
        return upload.doOnSubscribe(() -> activity.showWaitingDialog(R.string.uploading_image))
                .doOnTerminate(activity::dismissWaitingDialog);
    }

    /**
     * Hands the error of a non-2xx user-centre answer to onError: a MetaException with the body's
     * meta.message (null when the body has none), or the exception that kept the body from being
     * read.
     */
    public static void onResponseError(ResponseBody errorBody, Action1<Throwable> onError) {
        onError.call(parseError(errorBody));
    }

    private static Throwable parseError(ResponseBody errorBody) {
        if (errorBody == null) {
            return new MetaException(null);
        }
        try {
            UserBaseResponse<?> response = GSON.fromJson(errorBody.charStream(), UserBaseResponse.class);
            return new MetaException(response == null || response.meta == null ? null : response.meta.message);
        } catch (JsonParseException e) {
            return e;
        } finally {
            errorBody.close();
        }
    }
}

package com.cynefen.news.utils;

import android.content.Context;

import com.cynefen.news.R;
import com.cynefen.news.exception.MetaException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import st.lowlevel.storo.Storo;

public class RxUtils {

    /**
     * Turns any error into one whose message can be shown as it is: the screens put
     * getMessage() into their error text or a toast. A MetaException already carries the
     * server's text, and an error this transformer made earlier keeps its text, so both pass
     * unchanged; a failed connection reads "no network", anything else "could not load the
     * data". The original error stays as the cause.
     */
    public static <T> Observable.Transformer<T, T> errorTransform(Context context) {
        return observable -> observable.onErrorResumeNext(e -> {
            if (e instanceof MetaException || e instanceof ReadableException || context == null) {
                return Observable.error(e);
            }
            int message = e instanceof IOException
                    ? R.string.livelibs_msg_error_no_network
                    : R.string.data_load_error;
            return Observable.error(new ReadableException(context.getString(message), e));
        });
    }

    /**
     * Emits the cached value first, then the network one, so a screen can show old data at once
     * and add the fresh data when it arrives. A failed cache read is skipped; a network error
     * reaches the subscriber after the cached value.
     */
    public static <T> Observable<T> cacheTransform(Observable<T> cache, Observable<T> network) {
        return Observable.concat(cache.onErrorResumeNext(Observable.<T>empty()), network);
    }

    /**
     * Stores every non-null value that passes under key before handing it on, with the two-day
     * expiry the other cache writes use.
     */
    public static <T> Observable.Transformer<T, T> getCacheTransform(String key) {
        return observable -> observable.doOnNext(value -> {
            if (value != null) {
                Storo.put(key, value).setExpiry(2, TimeUnit.DAYS).execute();
            }
        });
    }

    /**
     * An error whose message is meant for the user.
     */
    private static class ReadableException extends Exception {
        ReadableException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}

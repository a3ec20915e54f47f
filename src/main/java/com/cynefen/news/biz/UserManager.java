/*
 * Holds the signed-in user and the session token in memory and mirrors them to two stores: the
 * token and user id go to Remember, the full User object to Storo. initUser restores this state at
 * startup and pushes the token to both HTTP clients. When a token exists, it then loads the cached
 * User, or rebuilds a minimal one by a network lookup on the stored id. updateToken and updateUser
 * are the write paths that keep memory, storage and listeners in step, and logout clears both
 * through them.
 */
package com.cynefen.news.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.common.live.xiaozhibo.base.LiveLibsHttpEngine;
import com.common.live.xiaozhibo.bean.LiveLibsLoginResult;
import com.common.live.xiaozhibo.logic.LiveLibsUserInfo;
import com.cynefen.net.HttpApiHelper;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.event.ChangeAvaterFromGoogle;
import com.cynefen.news.event.RefreshShortVideo;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.User;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.utils.CommonUtils;
import com.tumblr.remember.Remember;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.functions.Action1;

import st.lowlevel.storo.Storo;

public enum  UserManager {
    INSTANCE;
    /**
     * mUserId can be restored from storage while mUser is still null; getUserFromNet depends on
     * this.
     */
    private User mUser = null;
    private int mUserId = 0;
    private String mToken = null;

    private static final String KEY_REAL_USER = "real_user";
    private static final String KEY_REAL_USER_ID = "real_user_id";
    private static final String KEY_USER_TOKEN = "user_token";

    /**
     * A restored id alone is not enough: this also needs a loaded user with a positive id and a
     * non-empty token.
     */
    public boolean isLogin() {
        return mUser != null && mUser.id > 0 && !TextUtils.isEmpty(mToken);
    }
    public void loginLive() {
        final LiveLibsLoginResult loginResult = new LiveLibsLoginResult();
        loginResult.accessToken = mToken;
        loginResult.user = new LiveLibsUserInfo();
        loginResult.user.email = mUser.email;
        loginResult.user.avatar = mUser.avatar;
        loginResult.user.createTime = mUser.createTime;
        loginResult.user.gender = mUser.gender;
        loginResult.user.nickname = mUser.nickname;
    }

    /**
     * Null removes the stored token instead of saving it. Both API clients get the same value,
     * null included, so later requests drop the old token.
     */
    public void updateToken(String token) {
        mToken = token;
        if (token != null) {
            Remember.putString(KEY_USER_TOKEN, mToken);
        } else {
            Remember.remove(KEY_USER_TOKEN);
        }
        NewsApiManager.getInstance().setToken(mToken);
        HttpApiHelper.setToken(mToken);
    }

    /**
     * A non-null user is persisted with its id, and its avatar must be non-null because contains
     * is called on it. Null resets the id to 0 and deletes both stored entries.
     */
    public void updateUser(User user) {
        mUser = user;
        if (mUser != null) {
            Storo.put(KEY_REAL_USER, user).execute();
            mUserId = user.id;
            Remember.putInt(KEY_REAL_USER_ID, mUserId);
            if (user.avatar.contains("googleusercontent.com")) {
                EventBus.getDefault().post(new ChangeAvaterFromGoogle());
            }
            Log.e("sava user", user.avatar);
        } else {
            mUserId = 0;
            Storo.delete(KEY_REAL_USER);
            Remember.remove(KEY_REAL_USER_ID);
        }

    }

    public void logout() {
        EventBus.getDefault().post(new RefreshShortVideo());
        updateToken(null);
        updateUser(null);
    }

    public void initUser() {
        try {
            mUserId = Remember.getInt(KEY_REAL_USER_ID, 0);
            mToken = Remember.getString(KEY_USER_TOKEN, null);
            updateToken(mToken);
            // Without a token there is no session, so any stored user is discarded even if an id
            // was saved.
            if (mToken == null) {
                mUser = null;
                updateUser(null);
                return;
            }
            // The read is asynchronous, so isLogin can report false until this callback sets
            // mUser.
            Storo.get(KEY_REAL_USER, User.class).async().subscribe(new Action1<User>() {
                @Override
                public void call(User user) {
                    mUser = user;
                    if (mUser != null) {
                        updateUser(mUser);
                    } else {
                        // Both a missing cache entry and a read error fall back to fetching the
                        // profile over the network.
                        getUserFromNet();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    getUserFromNet();
                    throwable.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("usermanager", "no login");
        }
    }

    public int getUserId() {
        return mUserId;
    }

    /**
     * The lookup is keyed by user_id, so nothing is requested when no id was stored.
     */
    private void getUserFromNet() {
        if (mUserId == 0) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", mUserId);
            jsonObject.put("groupid", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveLibsHttpEngine.getInstance().post("http://live.example/v1/live/user/getInfoByUserId",
                jsonObject, new LiveLibsHttpEngine.Listener() {
                    @Override
                    public boolean onResponse(int type, String errorMsg, JSONObject response) {
                        // type 0 counts as success. The rebuilt User carries only id, avatar and
                        // nickname, and saving it through updateUser lets the next start find it
                        // in Storo.
                        if (type==0) {
                            try {
                                response.optString("identifier");
                                String avatar=response.optString("avatar");
                                String nickname=response.optString("nickname");
                                User user = new User();
                                user.id = mUserId;
                                user.avatar = avatar;
                                user.nickname = nickname;
                                mUser =user;
                                UserManager.this.updateUser(mUser);
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return false;
                    }
                });
    }
    public User getUser() {
        return mUser;
    }

    /**
     * With no loaded User, mainOrder chooses between the device id and the anonymous account id;
     * the latter is null when no anonymous user exists.
     */
    public String getCurrUserId(Context context, boolean mainOrder) {
        if (mUser!=null){
            return String.valueOf(mUser.id);
        }else if (mainOrder) {
            return CommonUtils.getDeviceId(context);
        }else {
            AnymousUser anymousUser = AnymousUserManager.INSTANCE.getAnymousUser();
            return anymousUser == null ? null : String.valueOf(anymousUser.accountid);
        }

    }

    public String getToken(){
        return mToken;
    }

    private String anonymousId;
    public String getAnonymousId(){
        return anonymousId;
    }
    public void setAnonymousId(String anonymousId){
        this.anonymousId = anonymousId;
    }
}

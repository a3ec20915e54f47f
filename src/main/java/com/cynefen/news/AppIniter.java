/*
 * Wraps the start-up steps in one callable that runs in a fixed order and emits true once they are
 * done. Nothing runs when init is called; the work happens only on subscription, and an exception
 * from any step reaches the subscriber as an error instead of true. registerProviders binds each
 * row model class to the provider that inflates and binds its view, and initSdks brings up the
 * analytics, login and Firebase SDKs. The steps keep no state in this class; everything they set
 * up lives in the libraries' static registries and shared instances.
 */
package com.cynefen.news;

import android.content.Context;

import com.cynefen.news.adapter.provider.AWTRecodeProvider;
import com.cynefen.news.adapter.provider.AdItemProvider;
import com.cynefen.news.adapter.provider.BasicNewsItemProvider;
import com.cynefen.news.adapter.provider.BigPicNewsItemProvider;
import com.cynefen.news.adapter.provider.ChildMenuItemProvider;
import com.cynefen.news.adapter.provider.CommentTitleItemProvider;
import com.cynefen.news.adapter.provider.FacebookAdProvider;
import com.cynefen.news.adapter.provider.FavoriteBasicNewsItemProvider;
import com.cynefen.news.adapter.provider.FavoriteImageNewsItemProvider;
import com.cynefen.news.adapter.provider.FavoriteMultiPicNewsItemProvider;
import com.cynefen.news.adapter.provider.FavoritePassageNewsItemProvider;
import com.cynefen.news.adapter.provider.FavoriteVideoNewsItemProvider;
import com.cynefen.news.adapter.provider.ImageAdRecommendProvider;
import com.cynefen.news.adapter.provider.ImageNewsProvider;
import com.cynefen.news.adapter.provider.LiveinfoItemProvider;
import com.cynefen.news.adapter.provider.LoadingItemProvider;
import com.cynefen.news.adapter.provider.LocationSwitchItemProvider;
import com.cynefen.news.adapter.provider.MessageCommentItemProvider;
import com.cynefen.news.adapter.provider.MessageUpItemProvider;
import com.cynefen.news.adapter.provider.MineWebsiteItemProvider;
import com.cynefen.news.adapter.provider.MultiPicNewsItemProvider;
import com.cynefen.news.adapter.provider.MyFirstVideoItemProvider;
import com.cynefen.news.adapter.provider.MyShortVideoItemProvider;
import com.cynefen.news.adapter.provider.NewsCommentItemProvider;
import com.cynefen.news.adapter.provider.NewsDetailContentItemProvider;
import com.cynefen.news.adapter.provider.NoCommentItemProvider;
import com.cynefen.news.adapter.provider.PassageNewsProvider;
import com.cynefen.news.adapter.provider.ReadToHereItemProvider;
import com.cynefen.news.adapter.provider.RecommendImageNewsProvider;
import com.cynefen.news.adapter.provider.RecommendNewsItemProvider;
import com.cynefen.news.adapter.provider.ShortVideoCommentItemProvider;
import com.cynefen.news.adapter.provider.ShortVideoDetailInfoProvider;
import com.cynefen.news.adapter.provider.ShortVideoItemProvider;
import com.cynefen.news.adapter.provider.ShortVideoRecommendHeaderProvider;
import com.cynefen.news.adapter.provider.ShortVideoRecommendItemProvider;
import com.cynefen.news.adapter.provider.ShortVideoUserProvider;
import com.cynefen.news.adapter.provider.UnsupportItemProvider;
import com.cynefen.news.adapter.provider.VideoMessageCommentItemProvider;
import com.cynefen.news.adapter.provider.VideoNewsItemProvider;
import com.cynefen.news.adapter.provider.WebsiteItemProvider;
import com.cynefen.news.model.AdInNewsList;
import com.cynefen.news.model.BasicNews;
import com.cynefen.news.model.BigPictureNews;
import com.cynefen.news.model.ChildMenuModel;
import com.cynefen.news.model.CommentTitleModel;
import com.cynefen.news.model.FacebookADModel;
import com.cynefen.news.model.FavoriteBasicNews;
import com.cynefen.news.model.FavoriteImageNews;
import com.cynefen.news.model.FavoriteMultiPicNews;
import com.cynefen.news.model.FavoritePassageNews;
import com.cynefen.news.model.FavoriteVideoNews;
import com.cynefen.news.model.ImageNews;
import com.cynefen.news.model.LiveinfoModel;
import com.cynefen.news.model.LoadingModel;
import com.cynefen.news.model.LocationSwitch;
import com.cynefen.news.model.MessageComment;
import com.cynefen.news.model.MessageUp;
import com.cynefen.news.model.MyFirstVideoItem;
import com.cynefen.news.model.MineWebsiteItem;
import com.cynefen.news.model.MultiPictureNews;
import com.cynefen.news.model.MyShortVideoItem;
import com.cynefen.news.model.NewsComment;
import com.cynefen.news.model.NewsDetailContent;
import com.cynefen.news.model.NoCommentModel;
import com.cynefen.news.model.PassageNews;
import com.cynefen.news.model.ReadToHere;
import com.cynefen.news.model.RecommendImageNews;
import com.cynefen.news.model.RecommendNews;
import com.cynefen.news.model.ShortVideoComment;
import com.cynefen.news.model.ShortVideoDetailInfo;
import com.cynefen.news.model.ShortVideoRecommendHeader;
import com.cynefen.news.model.ShortVideoRecommendItem;
import com.cynefen.news.model.ShortVideoUserItem;
import com.cynefen.news.model.UnsupportModel;
import com.cynefen.news.model.VideoMessageComment;
import com.cynefen.news.model.VideoNews;
import com.cynefen.news.model.WebsiteItem;
import com.cynefen.news.model.base.ImageAdRecommendModel;
import com.cynefen.news.netsdk.model.AWTRecodeBean;
import com.cynefen.news.netsdk.model.ShortVideoItem;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tumblr.remember.Remember;

import ly.count.android.sdk.Countly;
import me.drakeet.multitype.MultiTypePool;
import rx.Observable;
import st.lowlevel.storo.StoroBuilder;

/**
 * Starts what the app uses and nothing else sets up: the disk cache (Storo), the preferences
 * (Remember), the list rows (every model class with its provider), logging and the SDKs. App
 * blocks on it in onCreate. A second call in the same process sets everything up again, which
 * changes nothing.
 */
public class AppIniter {

    /**
     * 20 * 1024 * 1024 = 20,971,520, the maximum size handed to Storo's configure; the product is
     * computed as int and then widened to long, and it fits easily.
     */
    private static final long STORO_MAX_SIZE = 20 * 1024 * 1024;

    /**
     * fromCallable defers the work, so the callable runs on the thread that subscribes, once per
     * subscription; subscribing twice repeats every step below.
     */
    static Observable<Boolean> init(App app) {
        return Observable.fromCallable(() -> {
            // The cache directory is taken from the app, and the size limit and directory are set
            // before initialize opens the cache.
            StoroBuilder.configure(STORO_MAX_SIZE).setDefaultCacheDirectory(app).initialize();
            // Preferences are kept under the name "remember"; Remember reads and writes that store
            // from here on.
            Remember.init(app, "remember");
            // Providers go into MultiTypePool's shared pool, so any adapter that draws on the pool
            // finds them.
            registerProviders();
            // Logger prints through the Android log only once this adapter has been added.
            Logger.addLogAdapter(new AndroidLogAdapter());
            // SDK set-up comes last. If it throws, the cache, preferences, rows and logging are
            // already in place, but the Observable errors instead of emitting true.
            initSdks(app);
            // The value carries no information beyond completion; true is the only item this
            // Observable ever emits.
            return true;
        });
    }

    /**
     * Pairs each of the 40 model classes with a new provider instance. An item whose class has no
     * line here has no entry in the pool, so each new row type needs its own register call.
     */
    private static void registerProviders() {
        MultiTypePool.register(AWTRecodeBean.class, new AWTRecodeProvider());
        MultiTypePool.register(AdInNewsList.class, new AdItemProvider());
        MultiTypePool.register(BasicNews.class, new BasicNewsItemProvider());
        MultiTypePool.register(BigPictureNews.class, new BigPicNewsItemProvider());
        MultiTypePool.register(ChildMenuModel.class, new ChildMenuItemProvider());
        MultiTypePool.register(CommentTitleModel.class, new CommentTitleItemProvider());
        MultiTypePool.register(FacebookADModel.class, new FacebookAdProvider());
        MultiTypePool.register(FavoriteBasicNews.class, new FavoriteBasicNewsItemProvider());
        MultiTypePool.register(FavoriteImageNews.class, new FavoriteImageNewsItemProvider());
        MultiTypePool.register(FavoriteMultiPicNews.class, new FavoriteMultiPicNewsItemProvider());
        MultiTypePool.register(FavoritePassageNews.class, new FavoritePassageNewsItemProvider());
        MultiTypePool.register(FavoriteVideoNews.class, new FavoriteVideoNewsItemProvider());
        // ImageAdRecommendModel comes from the model.base package, unlike the other row models of
        // the app, which are in model.
        MultiTypePool.register(ImageAdRecommendModel.class, new ImageAdRecommendProvider());
        MultiTypePool.register(ImageNews.class, new ImageNewsProvider());
        MultiTypePool.register(LiveinfoModel.class, new LiveinfoItemProvider());
        MultiTypePool.register(LoadingModel.class, new LoadingItemProvider());
        MultiTypePool.register(LocationSwitch.class, new LocationSwitchItemProvider());
        MultiTypePool.register(MessageComment.class, new MessageCommentItemProvider());
        MultiTypePool.register(MessageUp.class, new MessageUpItemProvider());
        MultiTypePool.register(MineWebsiteItem.class, new MineWebsiteItemProvider());
        MultiTypePool.register(MultiPictureNews.class, new MultiPicNewsItemProvider());
        MultiTypePool.register(MyFirstVideoItem.class, new MyFirstVideoItemProvider());
        MultiTypePool.register(MyShortVideoItem.class, new MyShortVideoItemProvider());
        MultiTypePool.register(NewsComment.class, new NewsCommentItemProvider());
        MultiTypePool.register(NewsDetailContent.class, new NewsDetailContentItemProvider());
        MultiTypePool.register(NoCommentModel.class, new NoCommentItemProvider());
        MultiTypePool.register(PassageNews.class, new PassageNewsProvider());
        MultiTypePool.register(ReadToHere.class, new ReadToHereItemProvider());
        MultiTypePool.register(RecommendImageNews.class, new RecommendImageNewsProvider());
        MultiTypePool.register(RecommendNews.class, new RecommendNewsItemProvider());
        MultiTypePool.register(ShortVideoComment.class, new ShortVideoCommentItemProvider());
        MultiTypePool.register(ShortVideoDetailInfo.class, new ShortVideoDetailInfoProvider());
        // ShortVideoItem is the netsdk model itself, so short-video rows take server objects
        // directly, without a model of their own.
        MultiTypePool.register(ShortVideoItem.class, new ShortVideoItemProvider());
        MultiTypePool.register(ShortVideoRecommendHeader.class, new ShortVideoRecommendHeaderProvider());
        MultiTypePool.register(ShortVideoRecommendItem.class, new ShortVideoRecommendItemProvider());
        MultiTypePool.register(ShortVideoUserItem.class, new ShortVideoUserProvider());
        MultiTypePool.register(UnsupportModel.class, new UnsupportItemProvider());
        // Comments on videos get a provider of their own, separate from MessageComment above, so
        // the two kinds of comment rows render differently.
        MultiTypePool.register(VideoMessageComment.class, new VideoMessageCommentItemProvider());
        MultiTypePool.register(VideoNews.class, new VideoNewsItemProvider());
        MultiTypePool.register(WebsiteItem.class, new WebsiteItemProvider());
    }

    /** Countly, Facebook and Firebase, which the analytics and login code call without setting up. */
    private static void initSdks(Context context) {
        // Countly is given its server address and app key every time this runs; unlike the next
        // two SDKs, it has no check for an earlier set-up.
        Countly.sharedInstance().init(context, "http://countly.example", "YOUR_COUNTLY_APP_KEY");
        // Skips the Facebook set-up when the SDK is already initialised, for example when init is
        // subscribed a second time in the same process.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
        // An empty app list means no default Firebase app exists yet. Creating one only then keeps
        // initializeApp from being called twice for the default app, which Firebase does not
        // allow.
        if (FirebaseApp.getApps(context).isEmpty()) {
            // The options name the application id, API key and project that the Firebase services
            // attach to; this default app is the one those services use.
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("YOUR_FIREBASE_API_KEY")
                    .setProjectId("cynefen-news")
                    .build());
        }
    }
}

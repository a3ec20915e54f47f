/*
 * Binds a video news card and lets the user favorite or share it. initView stores the VideoNews,
 * which getNews and getContainer expose to CollectableHolder callers, and fills the thumbnail,
 * title, author, comment count and favorite state. onFavorite logs in an anonymous user before
 * sending the collect request, and rolls back on error. onShare fetches share data behind a
 * progress dialog and then opens the share dialog.
 */
package com.cynefen.news.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.R;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.model.News;
import com.cynefen.news.model.VideoNews;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.CollectResult;
import com.cynefen.news.netsdk.model.Share;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.netsdk.model.request.RCollect;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoNewsHolder extends RecyclerView.ViewHolder implements CollectableHolder {
    @BindView(R.id.container)
    View container;

    @BindView(R.id.ivThumb)
    ImageView mIvThumb;

    @BindView(R.id.tvNewsTitle)
    TextView mTvNewsTitle;

    @BindView(R.id.tvNewsAuthor)
    TextView mTvNewsAuthor;

    @BindView(R.id.tvCommentCount)
    TextView mTvCommentCount;

    @BindView(R.id.tvFavorite)
    TextView mTvFavorite;

    /**
     * Set by initView and read by both click handlers; a click before the first bind would throw
     * NullPointerException.
     */
    protected VideoNews mNews;

    public VideoNewsHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public News getNews() {
        return mNews;
    }

    @Override
    public View getContainer() {
        return container;
    }

    /**
     * The thumbnail is loaded only when at least one image exists, otherwise the grey placeholder
     * shows; the text fields are always filled. The favorite shows as selected when collection is 6,
     * the value onFavorite sends when adding.
     */
    @Override
    public void initView(News news) {
        // The cast requires a VideoNews; any other News throws ClassCastException.
        mNews = (VideoNews) news;
        List list = mNews.getList();
        java.util.List<String> imgs = list.imgs;
        if (imgs != null && !imgs.isEmpty()) {
            String img = imgs.get(0);
            ImageLoader.load(itemView.getContext(), img, mIvThumb, R.color.grey_200);
        } else {
            mIvThumb.setImageResource(R.color.grey_200);
        }
        mTvCommentCount.setText(String.valueOf(list.comments));
        mTvNewsAuthor.setText(list.author);
        mTvNewsTitle.setText(list.title);
        mTvFavorite.setSelected(list.collection == RCollect.COLLECT);
    }

    @OnClick(R.id.tvFavorite)
    void onFavorite() {
        // The selected state flips before any request is sent. On failure a toast appears, and both
        // the toggle and the stored collection value are restored.
        final int type = mTvFavorite.isSelected() ? RCollect.UN_COLLECT : RCollect.COLLECT;
        final List clickedList = mNews.getList();
        final int previousCollection = clickedList.collection;
        mTvFavorite.setSelected(!mTvFavorite.isSelected());
        // The anonymous login emits the account that the collect request needs, so the request is
        // built only after login succeeds.
        AnymousUserManager.INSTANCE.login(itemView.getContext()).flatMap(new Func1<AnymousUser, Observable<CollectResult>>() {
            @Override
            public Observable<CollectResult> call(AnymousUser anymousUser) {
                RCollect collectRequest = new RCollect();
                collectRequest.type = type;
                collectRequest.account = anymousUser.account;
                collectRequest.articleid = String.valueOf(clickedList.articleId);
                collectRequest.devid = CommonUtils.getDeviceId(itemView.getContext());
                // The stored collection value changes before the server answers, so a rebind
                // during the request already shows the new state.
                clickedList.collection = collectRequest.type;


                return NewsApiManager.getInstance().getNewsApi().collect(collectRequest, clickedList.traceId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<CollectResult>() {
            @Override
            public void call(CollectResult collectResult) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                clickedList.collection = previousCollection;
                // The view is restored only if this holder still shows the clicked list. A
                // recycled holder bound to other news keeps its own state, while the clicked list
                // itself is always reverted.
                if (mNews.getList() == clickedList) {
                    mTvFavorite.setSelected(type == RCollect.UN_COLLECT);
                }
                Toast.makeText(itemView.getContext(), R.string.error_collect, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Share details are fetched by article id. The progress dialog is dismissed on both success
     * and error, and an error shows no message.
     */
    @OnClick(R.id.tvShare)
    void onShare() {
        final MaterialDialog dialog = new MaterialDialog.Builder(itemView.getContext()).progress(true, 0).content(R.string.loading).show();
        NewsApiManager.getInstance().getNewsApiNoEncrypt().getShareInfo(String.valueOf(mNews.getList().articleId))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Share>() {
                    @Override
                    public void call(Share share) {
                        dialog.dismiss();
                        // The item view's context must be an Activity for this cast.
                        Activity activity = (Activity) itemView.getContext();
                        LiveLibsShareDialog shareDialog = new LiveLibsShareDialog(activity, share.img, share.title, share.url, UserManager.INSTANCE.isLogin(), String.valueOf(mNews.getList().articleId));
                        shareDialog.showMore(true, false);
                        shareDialog.show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        dialog.dismiss();
                    }
                });
    }
}

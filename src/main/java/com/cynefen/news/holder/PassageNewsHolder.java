/*
 * Shows an article row with a title, the first valid image, a comment count, like and dislike
 * counts, and favorite and share actions. initView stores the PassageNews and sets the selection
 * states and counts from its List. The click handlers then read and update that same List and
 * these views. Like, dislike and favorite each log in anonymously, send a request on the IO
 * scheduler and update views on the main thread. Like and dislike share mLikePending so only one
 * vote request runs at a time. Favorite flips its view at once and restores it if the request
 * fails.
 */
package com.cynefen.news.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.common.live.xiaozhibo.base.LiveLibsConstants;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.net.NewsApiManager;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.event.CollectEvent;
import com.cynefen.news.event.UnCollectEvent;
import com.cynefen.news.model.News;
import com.cynefen.news.model.PassageNews;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.CollectResult;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.netsdk.model.request.RCollect;
import com.cynefen.news.netsdk.model.request.RUpOrDown;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PassageNewsHolder extends RecyclerView.ViewHolder implements CollectableHolder {

    @BindView(R.id.tvCommentCount)
    TextView         tvCommentCount;
    @BindView(R.id.tvLike)
    TextView         tvLike;
    @BindView(R.id.tvNotLike)
    TextView         tvNotLike;
    @BindView(R.id.tvFavorite)
    TextView         mTvFavorite;
    @BindView(R.id.tv_title)
    TextView         mTvTitle;
    @BindView(R.id.container)
    FrameLayout      mContainer;
    @BindView(R.id.big_image)
    ImageView        mIv;

    private PassageNews mNews;
    /**
     * True from a vote tap until its response or error arrives; onLike and onNotLike both check
     * it, so a second vote of either kind is dropped in the meantime.
     */
    private boolean mLikePending;

    public PassageNewsHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.tvFavorite)
    void onFavorite() {
        int type;
        // initView treats collection == COLLECT as collected.
        if (mTvFavorite.isSelected()) {
            type = RCollect.UN_COLLECT;
        } else {
            type = RCollect.COLLECT;
        }
        // The view flips before the request so the tap shows at once; the error path puts it back.
        mTvFavorite.setSelected(!mTvFavorite.isSelected());
        // The news is captured now, so a late result still updates and reports the tapped item,
        // even if the row was rebound meanwhile.
        final PassageNews news = mNews;
        // Kept so the error path can restore the model to its state before the tap.
        final int oldCollection = news.getList().collection;
        AnymousUserManager.INSTANCE.login(itemView.getContext()).flatMap(new Func1<AnymousUser,
                Observable<CollectResult>>() {
            @Override
            public Observable<CollectResult> call(AnymousUser anymousUser) {
                RCollect param = new RCollect();
                param.type = type;
                param.account = anymousUser.account;
                param.articleid = String.valueOf(news.getList().articleId);
                param.devid = CommonUtils.getDeviceId(itemView.getContext());
                // The model takes the requested state before the request goes out, so a rebind
                // during the request already shows it.
                news.getList().collection = param.type;
                return NewsApiManager.getInstance().getNewsApi().collect(param, news.getList().traceId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(collectResult -> {
            // Events are posted only when the code is 0, and the choice between them follows the
            // type that was sent.
            if (collectResult.code == 0) {
                if (type == RCollect.COLLECT) {
                    EventBus.getDefault().post(new CollectEvent(news, null));
                } else {
                    EventBus.getDefault().post(new UnCollectEvent(news, null));
                }
            }
        }, throwable -> {
            throwable.printStackTrace();
            // The view is restored only if this row still shows the same news; UN_COLLECT means it
            // was selected before the tap, so it is selected again.
            news.getList().collection = oldCollection;
            if (mNews == news) {
                mTvFavorite.setSelected(type == RCollect.UN_COLLECT);
            }
            Toast.makeText(itemView.getContext(), R.string.error_collect, Toast.LENGTH_SHORT).show();
        });
    }

    @OnClick(R.id.tvLike)
    void onLike() {
        if (tvLike.isSelected() || mLikePending) {
            // 已经点赞
            return;
        }
        // Set before the request starts and cleared in both callbacks, so a failed vote does not
        // block later ones.
        mLikePending = true;
        AnymousUserManager.INSTANCE.login(itemView.getContext()).flatMap(anymousUser -> {
            List list = mNews.getList();
            RUpOrDown param = new RUpOrDown();
            param.account = anymousUser.account;
            param.articleid = String.valueOf(list.articleId);
            param.devid = CommonUtils.getDeviceId(itemView.getContext());
            param.placeid = String.valueOf(list.placeid);
            param.index = String.valueOf(list.index);
            param.type = String.valueOf(RUpOrDown.TYPE_UP);
            return App.getInstance().getApiManager().getNewsApi().upOrDown(param, mNews.getList().traceId);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(upOrDown -> {
            // Counts are parsed back from the displayed text, which initView set from up and down,
            // not from the model.
            int likeCount = Integer.parseInt(tvLike.getText().toString());
            int notLikeCount = Integer.parseInt(tvNotLike.getText().toString());
            // Switching from a dislike lowers the dislike count only when it is selected and above
            // zero: texts 5 and 3 with dislike selected give up 6 and down 2.
            if (notLikeCount > 0 && tvNotLike.isSelected()) {
                mNews.getList().down = notLikeCount - 1;
            }
            mNews.getList().up = likeCount + 1;
            tvNotLike.setSelected(false);
            tvLike.setSelected(true);
            tvNotLike.setText(String.valueOf(mNews.getList().down));
            tvLike.setText(String.valueOf(mNews.getList().up));
            // 1 marks liked and 2 disliked, matching the checks in initView.
            mNews.getList().upordown = 1;
            mLikePending = false;
        }, throwable -> {
            mLikePending = false;
            throwable.printStackTrace();
        });
    }

    @OnClick(R.id.tvNotLike)
    void onNotLike() {
        if (tvNotLike.isSelected() || mLikePending) {
            // 已经踩过
            return;
        }
        // Shares the guard with onLike, so a like and a dislike never run at the same time.
        mLikePending = true;
        AnymousUserManager.INSTANCE.login(itemView.getContext()).flatMap(anymousUser -> {
            List list = mNews.getList();
            RUpOrDown param = new RUpOrDown();
            param.account = anymousUser.account;
            param.articleid = String.valueOf(list.articleId);
            param.devid = CommonUtils.getDeviceId(itemView.getContext());
            param.placeid = String.valueOf(list.placeid);
            param.index = String.valueOf(list.index);
            param.type = String.valueOf(RUpOrDown.TYPE_DOWN);
            return App.getInstance().getApiManager().getNewsApi().upOrDown(param, mNews.getList().traceId);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(upOrDown -> {
            int likeCount = Integer.parseInt(tvLike.getText().toString());
            int notLikeCount = Integer.parseInt(tvNotLike.getText().toString());
            // Mirrors onLike: with like selected, like 4 and dislike 1 become up 3 and down 2.
            if (likeCount > 0 && tvLike.isSelected()) {
                mNews.getList().up = likeCount - 1;
            }
            mNews.getList().down = notLikeCount + 1;
            tvNotLike.setSelected(true);
            tvLike.setSelected(false);
            tvNotLike.setText(String.valueOf(mNews.getList().down));
            tvLike.setText(String.valueOf(mNews.getList().up));
            mNews.getList().upordown = 2;
            mLikePending = false;
        }, throwable -> {
            mLikePending = false;
            throwable.printStackTrace();
        });
    }

    @OnClick(R.id.tvShare)
    void onShare() {
        // The progress dialog stays up until the share info arrives or fails, and both paths
        // dismiss it.
        MaterialDialog d = new MaterialDialog.Builder(itemView.getContext()).progress(true, 0)
                .content(R.string.loading).show();
        NewsApiManager.getInstance().getNewsApiNoEncrypt().getShareInfo(String.valueOf(mNews.getList().articleId))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(share -> {
            d.dismiss();
            Context context = itemView.getContext();
            // The context is cast to Activity, so this holder must be inflated with an Activity
            // context.
            LiveLibsShareDialog libsShareDialog = new LiveLibsShareDialog(((Activity) context), share.img,
                     share.title, share.url, UserManager.INSTANCE.isLogin(), mNews.getList().articleId);
            libsShareDialog.showMore(false, false);
            libsShareDialog.show();
        }, throwable -> {
            throwable.printStackTrace();
            d.dismiss();
        });
    }

    @Override
    public News getNews() {
        return mNews;
    }

    @Override
    public View getContainer() {
        return mContainer;
    }

    @Override
    public void initView(News news) {
        mNews = (PassageNews) news;
        // When this flag is set, every bound row shows as collected, whatever the item's own
        // collection value is.
        if (LiveLibsConstants.isCollect) {
            mTvFavorite.setSelected(true);
        } else {
            mTvFavorite.setSelected(mNews.getList().collection == RCollect.COLLECT);
        }
        // Any upordown other than 1 or 2 leaves both vote views unselected.
        tvLike.setSelected(mNews.getList().upordown == 1);
        tvNotLike.setSelected(mNews.getList().upordown == 2);
        UIUtils.setTextToView(mNews.getList().title, mTvTitle);
        UIUtils.setTextToView(String.valueOf(mNews.getList().comments), tvCommentCount);
        UIUtils.setTextToView(String.valueOf(mNews.getList().up), tvLike);
        UIUtils.setTextToView(String.valueOf(mNews.getList().down), tvNotLike);
        // Null and empty URLs are dropped first, so the first non-empty one is shown.
        final ArrayList<String> imgs = filterInvalidImgs(mNews.getList().imgs);
        if (imgs.size() > 0) {
            mIv.setVisibility(View.VISIBLE);
            // The image is loaded twice: first as a bitmap to size the view, then into the view
            // itself.
            ImageLoader.load(getContainer().getContext(), imgs.get(0), false, new ImageLoader.loadResultCallback() {
                @Override
                public void success(Bitmap bitmap) {
                    // news is the argument this callback captured; if the row has since been bound
                    // to another item, the late bitmap must not resize it.
                    if (mNews != news) {
                        return;
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    ViewGroup.LayoutParams lp = mIv.getLayoutParams();
                    int maxHeight = UIUtils.convertDpToPx(getContainer().getContext(), 400);
                    // The height follows the bitmap's aspect ratio at the view's current width,
                    // capped at 400 dp. A 1000x800 bitmap in a 540 px wide view gives 432 px,
                    // which is kept when 400 dp is 1050 px. A view that is not yet laid out has
                    // width 0, which gives height 0.
                    int h = (int) (((float) mIv.getWidth() / (float) width) * height);
                    lp.height = h <= maxHeight ? h : maxHeight;
                    mIv.setLayoutParams(lp);
                    ImageLoader.load(getContainer().getContext(), imgs.get(0), mIv);
                }
            });
        } else {
            mIv.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps non-null, non-empty URLs in order, so ["", "a"] gives ["a"]; a null list throws.
     */
    private static ArrayList<String> filterInvalidImgs(java.util.List<String> rawImgs) {
        ArrayList<String> result = new ArrayList<>();
        for (String s : rawImgs) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            result.add(s);
        }
        return result;
    }
}

/*
 * Row view holder for an image news item, and it also fills the CollectableHolder contract through
 * getNews and getContainer. initView stores the ImageNews, sizes the picture to the fixed width
 * given at construction, and sets the title, picture count, tag and star state. The favorite and
 * share clicks, bound through ButterKnife, then act on that stored item. Favoriting flips the star
 * at once, logs in an anonymous user and posts the collect request on an io thread. Back on the
 * main thread it either broadcasts a collect event or rolls back the star and the item's
 * collection value.
 */
package com.cynefen.news.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.cynefen.news.R;
import com.cynefen.news.biz.UserManager;
import com.cynefen.news.event.CollectEvent;
import com.cynefen.news.event.UnCollectEvent;
import com.cynefen.news.model.ImageNews;
import com.cynefen.news.model.News;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.CollectResult;
import com.cynefen.news.netsdk.model.Share;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.netsdk.model.request.RCollect;
import com.cynefen.news.ui.NewsPictureDetailActivity;
import com.cynefen.news.widget.LiveLibsShareDialog;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageNewsHolder extends RecyclerView.ViewHolder implements CollectableHolder {
    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tvCommentCount)
    TextView mTvCommentCount;
    @BindView(R.id.tvFavorite)
    TextView mTvFavorite;
    @BindView(R.id.tvPicCount)
    TextView mTvPicCount;
    @BindView(R.id.tv_tag)
    TextView mTvTag;

    private ImageNews mNews;
    /**
     * Target width in pixels for the picture; initView derives the height from it.
     */
    private int width;

    public ImageNewsHolder(View itemView, int width) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        UIUtils.setTitleTypeFace(itemView.getContext(), mTvTitle, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
        initType(mTvTitle);
        initType(mTvCommentCount);
        initType(mTvFavorite);
        initType(mTvPicCount);
        initType(mTvTag);
        this.width = width;
    }

    private void initType(TextView text) {
        UIUtils.setTitleTypeFace(text.getContext(), text, "fonts/DroidSansArabic.ttf", Typeface.BOLD);
    }

    @OnClick(R.id.tvFavorite)
    void onFavorite() {
        // The current star state chooses the request: a selected star sends UN_COLLECT and an
        // unselected one sends COLLECT.
        final int type = mTvFavorite.isSelected() ? RCollect.UN_COLLECT : RCollect.COLLECT;
        // The item and its old collection value are captured, so rebinding this row to another
        // item can't change what the request or the rollback touch.
        final ImageNews news = mNews;
        final int oldCollection = news.getList().collection;
        // The star flips before the request is sent so the change shows at once; the error path
        // flips it back.
        mTvFavorite.setSelected(!mTvFavorite.isSelected());
        AnymousUserManager.INSTANCE.login(itemView.getContext()).flatMap(new Func1<AnymousUser, Observable<CollectResult>>() {
            @Override
            public Observable<CollectResult> call(AnymousUser user) {
                RCollect request = new RCollect();
                request.type = type;
                request.account = user.account;
                request.articleid = String.valueOf(news.getList().articleId);
                request.devid = CommonUtils.getDeviceId(itemView.getContext());
                // The item's collection field changes only after the anonymous login has produced
                // a user, just before the collect call is made.
                news.getList().collection = request.type;
                return NewsApiManager.getInstance().getNewsApi().collect(request, news.getList().articleId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<CollectResult>() {
            @Override
            public void call(CollectResult response) {
                // Only code 0 posts an event. Which event is posted depends on the type that
                // was sent.
                if (response.code == 0) {
                    if (type == RCollect.COLLECT) {
                        EventBus.getDefault().post(new CollectEvent(news,null));
                    } else {
                        EventBus.getDefault().post(new UnCollectEvent(news,null));
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                news.getList().collection = oldCollection;
                // The star is restored only if this holder still shows the same item, so a
                // recycled row showing another item is left alone. The restored state is the one
                // from before the click: with UN_COLLECT the star was selected.
                if (mNews == news) {
                    mTvFavorite.setSelected(type == RCollect.UN_COLLECT);
                }
                Toast.makeText(itemView.getContext(), R.string.error_collect, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @OnClick(R.id.tvShare)
    void onShare() {
        // An indeterminate progress dialog stays up until the share info arrives, and both result
        // paths dismiss it.
        final MaterialDialog dialog = new MaterialDialog.Builder(itemView.getContext()).progress(true, 0).content(R.string.loading).show();
        NewsApiManager.getInstance().getNewsApiNoEncrypt().getShareInfo(String.valueOf(mNews.getList().articleId)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Share>() {
            @Override
            public void call(Share share) {
                dialog.dismiss();
                Context context = itemView.getContext();
                // A null share or an empty URL only closes the progress dialog, and no share
                // dialog opens.
                if (share != null && !TextUtils.isEmpty(share.url)) {
                    // The Activity cast requires the row to be inflated with an Activity context.
                    LiveLibsShareDialog shareDialog = new LiveLibsShareDialog((Activity) context, share.img, share.title, share.url, UserManager.INSTANCE.isLogin(), mNews.getList().articleId);
                    shareDialog.showMore(false, false);
                    shareDialog.show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                dialog.dismiss();
            }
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
        mNews = (ImageNews) news;
        List list = mNews.getList();
        // An item without images shows no picture and takes no picture clicks.
        if(list.imgs.size() == 0){
            mIv.setImageDrawable(null);
            mIv.setOnClickListener(null);
        }
        // The height keeps the image's aspect ratio at the given width using integer math: width
        // 720 with a 600x400 image gives 720*400/600 = 480. If either dimension is zero, the old
        // layout params stay as they are.
        if (list.imgWidth != 0 && list.imgHight != 0) {
            ViewGroup.LayoutParams lp = mIv.getLayoutParams();
            lp.width = width;
            lp.height = width * list.imgHight / list.imgWidth;
            mIv.requestLayout();
        }
        if (!list.imgs.isEmpty()) {
            String imgUrl=list.imgs.get(0);
            ImageLoader.loadOverride(itemView.getContext(), UIUtils.appendImgSizeUrl(imgUrl, UIUtils.SIZE_IMAGE_LIST), mIv, R.color.grey_200, 720, 720);
        }
        mTvTitle.setText(list.title);
        // The count and the tag show only for galleries of more than one picture.
        mTvPicCount.setVisibility(list.gallerynumber > 1 ? View.VISIBLE : View.GONE);
        mTvTag.setVisibility(list.gallerynumber > 1 ? View.VISIBLE : View.GONE);
        mTvPicCount.setText(itemView.getContext().getString(R.string.pic_count, list.gallerynumber));
        if (!list.imgs.isEmpty()) {
            // The click passes the whole image list, start index 0 and the image view itself to
            // the picture detail screen.
            mIv.setOnClickListener(view -> NewsPictureDetailActivity.start(itemView.getContext(), list.imgs, 0, list.title, mIv, mNews));
        }
        // The global isCollect flag selects the star on every row. Otherwise only COLLECT selects it.
        if (LiveLibsConstants.isCollect) {
            mTvFavorite.setSelected(true);
        } else {
            mTvFavorite.setSelected(mNews.getList().collection == RCollect.COLLECT);
        }
    }

}

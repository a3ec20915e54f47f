/*
 * Binds one plain news item (tag, title, source and time) into a list row, and offers a long-press
 * menu whose single entry reports the article as not interesting. initView stores the News and
 * fills the views, and getNews and getContainer expose them through CollectableHolder. A long
 * press opens a dialog, and picking its item calls onUnLike. onUnLike logs in anonymously, then
 * sends an up-or-down request built from the stored news. initView must therefore have run before
 * a long press.
 */
package com.cynefen.news.holder;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.model.News;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.netsdk.model.request.RUpOrDown;
import com.cynefen.utils.CommonUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsHolder extends RecyclerView.ViewHolder implements CollectableHolder {

    @BindView(R.id.container)
    public View                 container;
    @BindView(R.id.tv_title)
    TextView                    tvTitle;
    @BindView(R.id.news_source)
    TextView                    tvFrom;
    @BindView(R.id.news_time)
    TextView                    tvTime;
    @BindView(R.id.tv_top_tag)
    TextView                    mTvTopTag;
    protected News              mNews;

    public NewsHolder(View view) {
        super(view);
        // bind must come first, because it assigns the @BindView fields that the font calls below
        // use.
        ButterKnife.bind(this, view);
        UIUtils.setTitleTypeFace(view.getContext(), tvTitle, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(view.getContext(), tvTime, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(view.getContext(), tvFrom, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        // onItemLongClick always returns true, so the long press is consumed and no normal click
        // follows it.
        view.setOnLongClickListener(v -> onItemLongClick());
    }

    @Override
    public News getNews() {
        return mNews;
    }

    @Override
    public View getContainer() {
        return container;
    }

    @Override
    public void initView(News news) {
        mNews = news;
        List list = news.getList();
        // A null or empty tag hides the label; the text is still replaced so a recycled row never
        // keeps an old tag.
        mTvTopTag.setVisibility(TextUtils.isEmpty(list.tag) ? View.GONE : View.VISIBLE);
        mTvTopTag.setText(list.tag);
        tvTitle.setText(list.title);
        // Visibility is reset on every bind because rows are recycled.
        tvFrom.setVisibility(View.VISIBLE);
        tvFrom.setText(list.author);
        UIUtils.setTextToView(list.time, tvTime);
    }

    /**
     * Copies only non-null, non-empty URLs and keeps their order, so ["a", "", null, "b"] gives
     * ["a", "b"]; a null list throws.
     */
    private ArrayList<String> filterInvalidImgs(java.util.List<String> rawImgs) {
        ArrayList<String> result = new ArrayList<>();
        for (String s : rawImgs) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            result.add(s);
        }
        return result;
    }

    /**
     * Every item selection calls onUnLike, and the which index is ignored because the menu has one
     * entry.
     */
    boolean onItemLongClick() {
        new MaterialDialog.Builder(itemView.getContext()).title(R.string.main_app_name)
                .items(itemView.getContext().getString(R.string.not_interest))
                .itemsCallback((dialog, view, which, text) -> onUnLike()).show();
        return true;
    }

    private Subscription mUnLikeSubscription;

    /**
     * Logs in anonymously first, then sends the request with that account as TYPE_NOT_INTEREST. The
     * response is ignored and errors are only printed. Each call replaces the stored subscription.
     */
    void onUnLike() {
        // mNews is read inside flatMap, after the login emits, so the request uses whichever news
        // is bound at that moment; ids are sent as strings and the trace id as a separate
        // argument.
        mUnLikeSubscription = AnymousUserManager.INSTANCE.login(itemView.getContext()).flatMap(anymousUser -> {
            List list = mNews.getList();
            RUpOrDown param = new RUpOrDown();
            param.account = anymousUser.account;
            param.articleid = String.valueOf(list.articleId);
            param.devid = CommonUtils.getDeviceId(itemView.getContext());
            param.placeid = String.valueOf(list.placeid);
            param.index = String.valueOf(list.index);
            param.type = String.valueOf(RUpOrDown.TYPE_NOT_INTEREST);
            return App.getInstance().getApiManager().getNewsApi().upOrDown(param, list.traceId);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(upOrDown -> {
        }, Throwable::printStackTrace);
    }
}

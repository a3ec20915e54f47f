/*
 * Shows a followed website row with its icon, a "category-site" title and a follow toggle.
 * setWebsite stores the item and redraws the row. Tapping the toggle runs focusOrNot, which logs
 * in an anonymous user and sends a follow or unfollow request. On success it flips the local
 * focused flag, redraws and posts a DataChanged event. Tapping elsewhere opens the site's article
 * list, and destroy cancels a request still in flight.
 */
package com.cynefen.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.event.DataChanged;
import com.cynefen.news.model.MineWebsiteItem;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.request.RFocusOrNot;
import com.cynefen.news.ui.FocusSubArticleListActivity;
import com.cynefen.news.widget.IDestoryableHolder;
import com.cynefen.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineWebsiteHolder extends RecyclerView.ViewHolder implements IDestoryableHolder {
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_focus)
    TextView ivFocus;

    /**
     * Both click listeners and initView read this item, so setWebsite must run before the row is
     * drawn or clicked.
     */
    protected MineWebsiteItem website;

    /**
     * Holds the current follow request. While that request is live, further taps on the toggle do
     * nothing.
     */
    private Subscription  mFocusOrNotSubscription;
    public void setWebsite(MineWebsiteItem website) {
        this.website = website;
        initView();
    }

    public MineWebsiteHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ivFocus.setOnClickListener((v) -> {
            focusOrNot();
        });

        itemView.setOnClickListener((v) -> {
            // The screen title is built the same way as the row title: category "Tech" and site
            // "Daily" give "Tech-Daily".
            FocusSubArticleListActivity.start(v.getContext(), String.valueOf(website.website.SiteId), String.valueOf(website.website.ArticleSecondType), website.website.ArticleSecondName + "-" + website.website.SiteName);
        });
    }

    public void initView() {
        ImageLoader.load(itemView.getContext(), website.website.Icon, ivPhoto, R.color.grey_200);
        tvTitle.setText(website.website.ArticleSecondName + "-" + website.website.SiteName);
        // The selected state and the label both follow focused, so the button matches the flag
        // after each toggle.
        ivFocus.setSelected(website.focused);
        ivFocus.setText(itemView.getResources().getText(website.focused ? R.string.btn_focused : R.string.btn_unfocus));
    }

    void  focusOrNot() {
        // A subscription counts as unsubscribed once it completes, fails or is cancelled. Only
        // then is a new request allowed; a second tap during a pending request is ignored.
        if (mFocusOrNotSubscription != null && !mFocusOrNotSubscription.isUnsubscribed()) {
            return;
        }
        mFocusOrNotSubscription = AnymousUserManager.INSTANCE.login(itemView.getContext())
                .flatMap((anymousUser -> {
                    RFocusOrNot rFocusOrNot = new RFocusOrNot();
                    rFocusOrNot.account = anymousUser.account;
                    rFocusOrNot.articleSecondType = website.website.ArticleSecondType;
                    rFocusOrNot.SiteId = website.website.SiteId;
                    // Sends 2 when the site is currently followed and 1 when it is not. The
                    // success handler then inverts focused to match.
                    rFocusOrNot.type = (website.focused ? 2 : 1);
                    return App.getInstance().getApiManager().getNewsApi().focusOrNot(rFocusOrNot,website.website.traceId);
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((focuseOrNot -> {
                    // The flag flips only on success. On error the row keeps its old state and the
                    // stack trace is printed.
                    website.focused = !website.focused;
                    initView();
                    EventBus.getDefault().post(new DataChanged());
                }),(e) -> {
                    e.printStackTrace();
                });
    }

    @Override
    public void destroy() {
        // Setting the field to null after cancelling lets a later tap start a fresh request.
        if (mFocusOrNotSubscription != null) {
            mFocusOrNotSubscription.unsubscribe();
            mFocusOrNotSubscription = null;
        }
    }
}

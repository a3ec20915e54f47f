/*
 * Shows one website row: the site's icon and name, plus a follow button whose label and selected
 * state follow WebsiteItem.focused. Tapping the row opens the site's article list. Tapping the
 * button logs in through AnymousUserManager and sends a follow request; on success it flips
 * focused, redraws the row and posts DataChanged. The running request is kept in
 * mFocusOrNotSubscription, so repeat taps are ignored and destroy() can cancel it.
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
import com.cynefen.news.model.WebsiteItem;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.request.RFocusOrNot;
import com.cynefen.news.ui.FocusSubArticleListActivity;
import com.cynefen.news.widget.IDestoryableHolder;
import com.cynefen.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebsiteHolder extends RecyclerView.ViewHolder implements IDestoryableHolder {
    /**
     * Set by setWebsite. Both click listeners read it when tapped, so it must be set before the
     * row can be clicked.
     */
    protected WebsiteItem website;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_focus)
    TextView ivFocus;
    /**
     * Non-null and still subscribed while a follow request runs. focusOrNot checks it to drop taps
     * until that request ends.
     */
    private Subscription mFocusOrNotSubscription;

    public void setWebsite(WebsiteItem website) {
        this.website = website;
        initView();
    }

    public WebsiteHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ivFocus.setOnClickListener(v -> focusOrNot());
        // The title joins category and site name with a hyphen. For example, ArticleSecondName
        // "Tech" and SiteName "Daily" give "Tech-Daily".
        itemView.setOnClickListener(v -> FocusSubArticleListActivity.start(itemView.getContext(), String.valueOf(website.website.SiteId), String.valueOf(website.website.ArticleSecondType), website.website.ArticleSecondName + "-" + website.website.SiteName));
    }

    public void initView() {
        ImageLoader.load(itemView.getContext(), website.website.Icon, ivPhoto, R.color.grey_200);
        tvTitle.setText(website.website.SiteName);
        ivFocus.setSelected(website.focused);
        ivFocus.setText(itemView.getResources().getText(website.focused ? R.string.btn_focused : R.string.btn_unfocus));
    }

    void focusOrNot() {
        // A tap while a request is pending is dropped, so a quick double tap cannot send the
        // toggle twice.
        if (mFocusOrNotSubscription != null && !mFocusOrNotSubscription.isUnsubscribed()) {
            return;
        }
        mFocusOrNotSubscription = AnymousUserManager.INSTANCE.login(itemView.getContext())
                .flatMap(anymousUser -> {
                    RFocusOrNot request = new RFocusOrNot();
                    request.account = anymousUser.account;
                    request.articleSecondType = website.website.ArticleSecondType;
                    request.SiteId = website.website.SiteId;
                    // Sends 2 when the site is shown as followed and 1 when it is not, so the
                    // request asks for the opposite of the current state.
                    request.type = website.focused ? 2 : 1;
                    return App.getInstance().getApiManager().getNewsApi().focusOrNot(request,website.website.traceId);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // Local state changes only after the server answers. On error the stack trace
                    // is printed and the button keeps its old state.
                    website.focused = !website.focused;
                    initView();
                    EventBus.getDefault().post(new DataChanged());
                }, Throwable::printStackTrace);
    }

    @Override
    public void destroy() {
        // Unsubscribing drops any reply that has not arrived yet, so the row is not redrawn after
        // the holder is destroyed.
        if (mFocusOrNotSubscription != null) {
            mFocusOrNotSubscription.unsubscribe();
            mFocusOrNotSubscription = null;
        }
    }
}

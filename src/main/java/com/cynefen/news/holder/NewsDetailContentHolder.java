package com.cynefen.news.holder;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.common.utils.UIUtils;
import com.cynefen.news.App;
import com.cynefen.news.R;
import com.cynefen.news.biz.SupportBiz;
import com.cynefen.news.constant.Keys;
import com.cynefen.news.event.DataChanged;
import com.cynefen.news.event.FocusChanged;
import com.cynefen.news.model.News;
import com.cynefen.news.model.NewsDetailContent;
import com.cynefen.news.model.WebViewLoadComplete;
import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.news.netsdk.model.login.AnymousUser;
import com.cynefen.news.netsdk.model.newsdetail.Data;
import com.cynefen.news.netsdk.model.newslist.List;
import com.cynefen.news.netsdk.model.request.RFocusOrNot;
import com.cynefen.news.netsdk.model.request.RUpOrDown;
import com.cynefen.news.netsdk.model.updown.UpOrDown;
import com.cynefen.news.ui.NewsPictureDetailActivity;
import com.cynefen.news.ui.PictureGalleryActivity;
import com.cynefen.news.ui.WebActivity;
import com.cynefen.news.utils.BlockableGlide;
import com.cynefen.news.widget.ContentWebView;
import com.cynefen.news.widget.IDestoryableHolder;
import com.cynefen.utils.CommonUtils;
import com.cynefen.utils.image.ImageLoader;
import com.tumblr.remember.Remember;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps state between binds: mNews and mNewsDetail from the last setDetailData, mContent to skip
 * reloading an unchanged body, and two subscriptions that each allow one request in flight.
 */
public class NewsDetailContentHolder extends RecyclerView.ViewHolder implements IDestoryableHolder {

    /**
     * Direction modes chosen in setDetailData: TYPE_ARABIC gives a start-aligned title and a body
     * with dir=rtl, while TYPE_ENDLISH gives a left-aligned title and a body with no dir
     * attribute.
     */
    public static final int TYPE_ARABIC = 0;
    public static final int TYPE_ENDLISH = 1;

    @BindView(R.id.tvNewsTitle)
    TextView        mTvNewsTitle;
    @BindView(R.id.vContentDivider)
    View            mVContentDivider;
    @BindView(R.id.tvNewsAuthor)
    TextView        mTvNewsAuthor;
    @BindView(R.id.tvFocus)
    TextView        mTvFocus;
    @BindView(R.id.tvNewsTime)
    TextView        mTvNewsTime;
    @BindView(R.id.wvNewsContent)
    ContentWebView  mWvNewsContent;
    @BindView(R.id.ivContent)
    ImageView       mIvContent;
    @BindView(R.id.tvUpCount)
    TextView        mTvUpCount;
    @BindView(R.id.tvDownCount)
    TextView        mTvDownCount;
    @BindView(R.id.ad_unit)
    View            mAdUnit;
    @BindView(R.id.native_ad_icon)
    ImageView       mIvAdIcon;
    @BindView(R.id.native_ad_title)
    TextView        mTvAdTitle;
    @BindView(R.id.native_ad_body)
    TextView        mTvAdBody;
    @BindView(R.id.native_ad_choice)
    ImageView       mAdChoice;
    @BindView(R.id.native_ad_call_to_action)
    Button          mBtnAdChoice;
    @BindView(R.id.vAdDivider)
    View            mDivider;
    @BindView(R.id.iv_photo)
    ImageView       ivPhoto;
    @BindView(R.id.rlNewsAuthor)
    LinearLayout    mNewsAuthorContainer;
    @BindView(R.id.tvPicCount)
    TextView        mTvPicCount;
    /**
     * Body HTML that was last loaded. setDetailData compares the new content against it, so
     * rebinding the same article neither reloads the WebView nor parses the images again.
     */
    private String mContent;
    private News mNews;
    private Data mNewsDetail;
    private Subscription mUpOrDownSubscription;
    private Subscription mFocusOrNotSubscription;
    /**
     * Every img src in document order, collected by parseData, including images that were not
     * wrapped in a link; the position of a tapped image is looked up here.
     */
    private ArrayList<String> mUrls;

    public NewsDetailContentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The same bundled font asset is applied to the title, the time and the author.
        UIUtils.setTitleTypeFace(itemView.getContext(), mTvNewsTitle, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(itemView.getContext(), mTvNewsTime, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        UIUtils.setTitleTypeFace(itemView.getContext(), mTvNewsAuthor, "fonts/DroidSansArabic.ttf", Typeface.NORMAL);
        mWvNewsContent.getSettings().setDefaultTextEncodingName("utf-8");
        // A wide viewport with overview mode lets the page's device-width viewport meta tag size
        // the content to the row.
        mWvNewsContent.getSettings().setUseWideViewPort(true);
        mWvNewsContent.setVerticalScrollBarEnabled(false);
        mWvNewsContent.setScrollbarFadingEnabled(true);
        mWvNewsContent.getSettings().setLoadWithOverviewMode(true);
        // When BlockableGlide reports that image loading is off, the WebView also stops fetching
        // images, so wrapped images keep only their grey placeholder box.
        if (!BlockableGlide.isOpenGlide(itemView.getContext())) {
            mWvNewsContent.getSettings().setLoadsImagesAutomatically(false);
            mWvNewsContent.getSettings().setBlockNetworkImage(true);//屏蔽网络图片
        }

        // Fires when the HTML has finished loading; the image branch of setDetailData posts the
        // same event itself, because it never loads HTML.
        mWvNewsContent.setOnHtmlLoadListener(() -> EventBus.getDefault().post(new WebViewLoadComplete(itemView.getContext())));
        mWvNewsContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("image")) {
                    String imageUrl = url.substring("image://".length(), url.length());
                    int size = mUrls.size();
                    int position = 0;
                    for (int i = 0; i < size; i++) {
                        if (imageUrl.equals(mUrls.get(i))) {
                            position = i;
                        }
                    }
                    PictureGalleryActivity.start(itemView.getContext(), mUrls, position, mNewsDetail.title);
                } else {
                    // Any other link opens in an external app through ACTION_VIEW; returning true
                    // keeps the WebView on the article.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                }
                return true;
            }

        });
    }

    /**
     * Binds one article. Any exception while reading articletype, such as a missing list, falls
     * back to TYPE_ARABIC. Only articletype 392 gives TYPE_ENDLISH.
     */
    public void setDetailData(NewsDetailContent detailContent) {
        int type;
        try {
            type = detailContent.news.getList().articletype == 392 ? TYPE_ENDLISH : TYPE_ARABIC;
        } catch (Exception e) {
            type = TYPE_ARABIC;
        }

        if (type == TYPE_ARABIC) {
            mTvNewsTitle.setGravity(Gravity.START);
        } else {
            // LEFT is a fixed left edge, whereas START follows the layout direction.
            mTvNewsTitle.setGravity(Gravity.LEFT);
        }
        mNews = detailContent.news;
        List newsList = mNews.getList();
        // The row is shown unless both the author and siteInfo are empty. For example, no author
        // with one site entry shows the row with only the site icon, the focus button and the
        // time.
        if (!(TextUtils.isEmpty(newsList.author) && detailContent.newsDetail.siteInfo.isEmpty())) {
            mNewsAuthorContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(newsList.author)) {
                mTvNewsAuthor.setVisibility(View.GONE);
            } else {
                mTvNewsAuthor.setVisibility(View.VISIBLE);
                mTvNewsAuthor.setText(newsList.author);
            }
            if (!detailContent.newsDetail.siteInfo.isEmpty()) {
                ivPhoto.setVisibility(View.VISIBLE);
                ImageLoader.load(itemView.getContext(), detailContent.newsDetail.siteInfo.get(0).Icon, ivPhoto, R.color.grey_200);
                mTvFocus.setVisibility(View.VISIBLE);
                // Only the first site entry is used: siteflag 1 selects the button and shows
                // btn_focused, and any other value shows btn_unfocus.
                mTvFocus.setSelected(detailContent.newsDetail.siteInfo.get(0).siteflag == 1);
                mTvFocus.setText(itemView.getResources().getText(detailContent.newsDetail.siteInfo.get(0).siteflag == 1 ? R.string.btn_focused : R.string.btn_unfocus));
            } else {
                mTvFocus.setVisibility(View.GONE);
                ivPhoto.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(newsList.time)) {
                mTvNewsTime.setVisibility(View.GONE);
            } else {
                mTvNewsTime.setVisibility(View.VISIBLE);
                mTvNewsTime.setText(newsList.time);
            }
        } else {
            mNewsAuthorContainer.setVisibility(View.GONE);
        }
        mNewsDetail = detailContent.newsDetail;
        mTvNewsTitle.setText(mNewsDetail.title);
        // The listener is set again on each bind. It opens linkurl in WebActivity, titled with the
        // article title.
        mTvNewsAuthor.setOnClickListener(view -> {
            if (mNewsDetail == null) {
                return;
            }
            String url = mNewsDetail.linkurl;
            WebActivity.start(itemView.getContext(), url, mNewsDetail.title);
        });
        // Body work runs only when the content differs from mContent; on an equal rebind, the lead
        // image, the page and the picture count keep what was loaded last.
        if (!mNewsDetail.content.equals(mContent)) {
            mContent = mNewsDetail.content;
            // For image-supported articles, the first image goes into mIvContent, a tap on the row
            // opens the picture detail at index 0, and the gallery count is shown. An empty imgs
            // list changes nothing here.
            if (SupportBiz.isImageSupport(newsList)) {
                if (newsList.imgs.size() != 0) {
                    String url = newsList.imgs.get(0);
                    ImageLoader.load(itemView.getContext(), url, mIvContent);
                    EventBus.getDefault().post(new WebViewLoadComplete(itemView.getContext()));
                    itemView.setOnClickListener(view -> {
                        NewsPictureDetailActivity.start(view.getContext(), newsList.imgs, 0, newsList.title, mIvContent, mNews);
                    });
                    mTvPicCount.setText(itemView.getContext().getString(R.string.pic_count, newsList.gallerynumber));
                    mTvPicCount.setVisibility(View.VISIBLE);
                }
            } else {
                // Passage-type articles hide the title, the divider and the time, and remove the
                // author click.
                if (SupportBiz.isPassageSupport(newsList)) {
                    mTvNewsTitle.setVisibility(View.GONE);
                    mVContentDivider.setVisibility(View.GONE);
                    mTvNewsAuthor.setOnClickListener(null);
                    mTvNewsTime.setVisibility(View.GONE);
                }
                // loadData treats the string as URL-encoded, so % becomes %25 and # becomes %23. %
                // is replaced first so that the %23 added for # is not escaped again; "50% #1"
                // becomes "50%25 %231".
                String content = getHtmlData(parseData(mContent), type);
                mWvNewsContent.loadData(content.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "UTF-8");
                mTvPicCount.setVisibility(View.GONE);
            }
        }
        // Counts come from Data; upordown 1 selects up and 2 selects down.
        mTvUpCount.setText(String.valueOf(mNewsDetail.up));
        mTvDownCount.setText(String.valueOf(mNewsDetail.down));
        mTvUpCount.setSelected(mNewsDetail.upordown == 1);
        mTvDownCount.setSelected(mNewsDetail.upordown == 2);

        // The font_size index, default 1, selects an entry of Keys.FONT_SIZE_VALUE. It is applied
        // on every bind, so a changed preference takes effect on the next bind.
        int index = Remember.getInt("font_size", 1);
        mWvNewsContent.getSettings().setDefaultFontSize(Keys.FONT_SIZE_VALUE[index]);
        loadAd(mNewsDetail);
    }

    private void loadAd(Data newsDetail) {

    }

    @OnClick(R.id.flUp)
    void onUp() {
        // A tap is ignored when up is already selected or any up or down request is still pending,
        // so each tap sends at most one request.
        if (mTvUpCount.isSelected()){
            return;
        }
        if (mUpOrDownSubscription != null && !mUpOrDownSubscription.isUnsubscribed()) {
            return;
        }
        // Captured now, so the response writes its counts into this Data object even if
        // mNewsDetail changes before the response arrives.
        Data newsDetail = mNewsDetail;
        // The vote request is chained onto the anonymous login. subscribeOn runs both on io, and
        // observeOn delivers the result on the main thread.
        mUpOrDownSubscription = AnymousUserManager.INSTANCE.login(itemView.getContext())
                .flatMap(user -> {
                    List newsList = mNews.getList();
                    RUpOrDown upOrDown = new RUpOrDown();
                    upOrDown.account = user.account;
                    upOrDown.articleid = String.valueOf(newsList.articleId);
                    upOrDown.devid = CommonUtils.getDeviceId(itemView.getContext());
                    upOrDown.placeid = String.valueOf(newsList.placeid);
                    upOrDown.index = String.valueOf(newsList.index);
                    upOrDown.type = String.valueOf(RUpOrDown.TYPE_UP);
                    return App.getInstance().getApiManager().getNewsApi().upOrDown(upOrDown, newsList.traceId);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(upOrDown -> {
                    // New counts are based on the displayed text, not on Data. For example, up 5
                    // and down 3 with down selected become up 6 and down 2; if down was not
                    // selected, only up rises.
                    int up = Integer.parseInt(mTvUpCount.getText().toString());
                    int down = Integer.parseInt(mTvDownCount.getText().toString());
                    if (down > 0 && mTvDownCount.isSelected()) {
                        newsDetail.down = down - 1;
                    }
                    newsDetail.up = up + 1;
                    mTvDownCount.setSelected(false);
                    mTvUpCount.setSelected(true);
                    mTvDownCount.setText(String.valueOf(newsDetail.down));
                    mTvUpCount.setText(String.valueOf(newsDetail.up));
                    newsDetail.upordown = 1;
                }, Throwable::printStackTrace);
    }

    @OnClick(R.id.tvFocus)
    void onFocus() {
        // Only one focus request may be pending at a time.
        if (mFocusOrNotSubscription != null && !mFocusOrNotSubscription.isUnsubscribed()) {
            return;
        }
        Data newsDetail = mNewsDetail;
        mFocusOrNotSubscription = AnymousUserManager.INSTANCE.login(itemView.getContext())
                .flatMap(user -> {
                    RFocusOrNot focusOrNot = new RFocusOrNot();
                    focusOrNot.account = user.account;
                    // Uses the first site entry. The focus button is visible only when siteInfo is
                    // not empty.
                    focusOrNot.articleSecondType = newsDetail.siteInfo.get(0).ArticleSecondType;
                    focusOrNot.SiteId = newsDetail.siteInfo.get(0).SiteId;
                    // The request type is 2 when the site is currently flagged 1, and 1 for any
                    // other flag.
                    focusOrNot.type = (newsDetail.siteInfo.get(0).siteflag == 1) ? 2 : 1;
                    return App.getInstance().getApiManager().getNewsApi().focusOrNot(focusOrNot, newsDetail.traceId);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(focuseOrNot -> {
                    // After success, a flag of 1 becomes 2 and any other value becomes 1. The
                    // button is redrawn, then DataChanged and FocusChanged pass the new flag,
                    // SiteId and ArticleSecondType to other subscribers.
                    if (newsDetail.siteInfo.get(0).siteflag == 1) {
                        newsDetail.siteInfo.get(0).siteflag = 2;
                    } else {
                        newsDetail.siteInfo.get(0).siteflag = 1;
                    }
                    mTvFocus.setSelected(newsDetail.siteInfo.get(0).siteflag == 1);
                    mTvFocus.setText(itemView.getResources().getText(newsDetail.siteInfo.get(0).siteflag == 1 ? R.string.btn_focused : R.string.btn_unfocus));
                    EventBus.getDefault().post(new DataChanged());
                    EventBus.getDefault().post(new FocusChanged(newsDetail.siteInfo.get(0).siteflag, newsDetail.siteInfo.get(0).SiteId, newsDetail.siteInfo.get(0).ArticleSecondType));
                }, Throwable::printStackTrace);
    }

    /**
     * Mirror of onUp with TYPE_DOWN. Up 5 selected and down 3 become up 4 and down 4.
     */
    @OnClick(R.id.flDown)
    public void onDown() {
        // Same guards as onUp, with down as the selected side.
        if (mTvDownCount.isSelected()){
            return;
        }
        if (mUpOrDownSubscription != null && !mUpOrDownSubscription.isUnsubscribed()) {
            return;
        }
        Data newsDetail = mNewsDetail;
        mUpOrDownSubscription = AnymousUserManager.INSTANCE.login(itemView.getContext())
                .flatMap(new Func1<AnymousUser, Observable<UpOrDown>>() {
                    @Override
                    public Observable<UpOrDown> call(AnymousUser user) {
                        List newsList = mNews.getList();
                        RUpOrDown upOrDown = new RUpOrDown();
                        upOrDown.account = user.account;
                        upOrDown.articleid = newsList.articleId;
                        upOrDown.devid = CommonUtils.getDeviceId(itemView.getContext());
                        upOrDown.placeid = String.valueOf(newsList.placeid);
                        upOrDown.index = String.valueOf(newsList.index);
                        upOrDown.type = String.valueOf(RUpOrDown.TYPE_DOWN);
                        return App.getInstance().getApiManager().getNewsApi().upOrDown(upOrDown, newsList.traceId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((upOrDown) -> {
                    int up = Integer.parseInt(mTvUpCount.getText().toString());
                    int down = Integer.parseInt(mTvDownCount.getText().toString());
                    if (up > 0 && mTvUpCount.isSelected()) {
                        newsDetail.up = up - 1;
                    }
                    newsDetail.down = down + 1;
                    mTvUpCount.setSelected(false);
                    mTvDownCount.setSelected(true);
                    mTvDownCount.setText(String.valueOf(newsDetail.down));
                    mTvUpCount.setText(String.valueOf(newsDetail.up));
                    newsDetail.upordown = 2;
                }, Throwable::printStackTrace);
    }

    @Override
    public void destroy() {
        if (mUpOrDownSubscription != null) {
            mUpOrDownSubscription.unsubscribe();
        }
    }

    private String parseData(String content) {
        Document document = Jsoup.parse(content);
        Elements elements = document.getElementsByTag("img");
        ArrayList<String> image = new ArrayList<>();
        for (Element element : elements) {
            String src = element.attr("src");
            if (!TextUtils.isEmpty(element.attr("width"))
                    && !TextUtils.isEmpty(element.attr("height"))) {
                int width;
                int height;
                try {
                    width = Integer.parseInt(element.attr("width"));
                    height = Integer.parseInt(element.attr("height"));
                } catch (NumberFormatException e) {
                    width = 0;
                    height = 0;
                }
                if (width > 0 && height > 0) {
                    final float paddingPercent = height * 100.0f / width;
                    element.wrap("<div class=\"image-container\" style=\"position: relative;"
                            + "padding-bottom: " + paddingPercent + "%;height: 0;background-color:#eeeeee;overflow: hidden;"
                            + "\"><a href=\"image://" + src + "\"></a></div>");
                }
            }
            image.add(src);
        }
        // Replaced on every parse, so the positions match the article currently shown.
        this.mUrls = image;
        // jsoup adds html, head and body elements; only the inner body HTML is returned, because
        // getHtmlData supplies its own head.
        return document.body().html();
    }

    /**
     * Builds a page with the Arabic font from app assets, justified text at 180% line height, and
     * images capped at the container width. Inside .image-container, the img is placed absolutely
     * to fill the padded box.
     */
    private String getHtmlData(String bodyHTML, int type) {
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html>"
                + "<head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: Content;\n" +
                "    src: url(\"file:///android_asset/fonts/AdobeArabic-Regular.otf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: Content;\n" +
                "    text-align: justify;\n" +
                "    line-height: 180%;\n" +
                "}\n" +
                "</style><style>img{max-width: 100%; width:auto; height:auto;} body{margin:0;padding:0} .image-container img {\n" +
                "  position: absolute;\n" +
                "  top: 0;\n" +
                "  left: 0;\n" +
                "  width: 100%;\n" +
                "}</style></head>";
        String body = type == TYPE_ENDLISH ? "<body>" : "<body dir=\"rtl\">";
        String endHtml = "</body></html>";
        return new StringBuilder()
                .append(head)
                .append(body)
                .append(bodyHTML)
                .append(endHtml)
                .toString();
    }


}

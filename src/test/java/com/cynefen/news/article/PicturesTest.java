/*
 * Follows pictures into the two picture viewers: the picture channel's story viewer,
 * NewsPictureDetailActivity, and the gallery that opens from an article body,
 * PictureGalleryActivity. Toolbar titles are total/position, with the position counted from 1, and
 * the tests check them as the pager moves. One test swaps an article's content in the server's
 * store, then puts it back so later tests see the data file's content.
 */
package com.cynefen.news.article;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.R;
import com.cynefen.news.StandIn;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.ui.NewsPictureDetailActivity;
import com.cynefen.news.ui.PictureGalleryActivity;
import com.cynefen.news.widget.ContentWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pictures of the picture channel, of picture stories and of article bodies. */
@RunWith(AppTestRunner.class)
public class PicturesTest {

    /**
     * A fresh server, so the edited article content starts from the data file.
     */
    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void thePictureChannelOpensAStoryPictureByPicture() {
        MainActivity main = AppStart.main().get();
        AppStart.withText(main.findViewById(R.id.tabs), "Pictures").performClick();
        // Tapping the row's picture opens the picture viewer; tapping the row itself opens the
        // article, as the next test shows.
        Steps.row(main.getWindow().getDecorView(), "Desert bloom in pictures").findViewById(R.id.iv).performClick();
        NewsPictureDetailActivity pictures = Steps.opened(NewsPictureDetailActivity.class);
        Toolbar toolbar = pictures.findViewById(R.id.toolbar);
        // "4/1" means four pictures with the first shown; the total comes first.
        assertEquals("4/1", toolbar.getTitle().toString());
        assertEquals("Desert bloom in pictures", ((TextView) AppStart.withText(pictures.getWindow().getDecorView(), "Desert bloom in pictures")).getText());

        ViewPager pager = pictures.findViewById(R.id.vp_image);
        pager.setCurrentItem(1);
        assertEquals("4/2", toolbar.getTitle().toString());
        // The pager's first child is taken as the page, and the test waits until its loading
        // indicator is hidden.
        View page = pager.getChildAt(0).findViewById(R.id.container);
        StandIn.waitFor("the picture", () -> page.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        // Tapping a loaded picture closes the viewer.
        page.performClick();
        assertTrue(pictures.isFinishing());
    }

    @Test
    public void aPictureStoryOpenedAsAnArticleShowsItsLeadPicture() {
        MainActivity main = AppStart.main().get();
        AppStart.withText(main.findViewById(R.id.tabs), "Pictures").performClick();
        Steps.row(main.getWindow().getDecorView(), "Old souq at night").performClick();
        NewsDetailActivity detail = Steps.opened(NewsDetailActivity.class);
        // A one-element array lets the lambda store the view it finds, for the assertions after
        // the wait.
        View[] pictureCount = new View[1];
        StandIn.waitFor("the lead picture", () -> (pictureCount[0] = detail.findViewById(R.id.tvPicCount)) != null
                && pictureCount[0].getVisibility() == View.VISIBLE);
        // The lead picture's badge shows the story's picture count, 4, through the pic_count
        // format string.
        assertEquals(detail.getString(R.string.pic_count, 4), ((TextView) pictureCount[0]).getText().toString());
        Steps.rowOf(pictureCount[0]).performClick();
        NewsPictureDetailActivity pictures = Steps.opened(NewsPictureDetailActivity.class);
        assertEquals("4/1", ((Toolbar) pictures.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void aPictureTappedInAnArticleOpensTheGalleryThere() {
        NewsDetailActivity detail = Steps.article(AppStart.main().get(), "Central bank keeps rates steady");
        ContentWebView body = detail.findViewById(R.id.wvNewsContent);
        assertTrue(shadowOf(body).getLastLoadData().data.contains("href=\"image://http://media.cdn.example/img/a103-1.png\""));
        // Calls the WebViewClient directly, as a tap on the link would, because the shadowed
        // WebView follows no links.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "image://http://media.cdn.example/img/a103-1.png");
        PictureGalleryActivity gallery = Steps.opened(PictureGalleryActivity.class);
        // The tapped picture is the second of the article's three, so the title reads "3/2" and
        // the pager sits at index 1.
        assertEquals("3/2", ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.vp_image)).getCurrentItem());
    }

    @Test
    public void aPictureSizedInPercentStillLetsTheArticleShow() {
        // The store object is changed in place, so the server serves the new content.
        JsonObject article = StandIn.server().store().find("articles", "articleId", "a101");
        JsonElement content = article.get("content");
        // A width given as a percentage, next to a height given in pixels.
        article.addProperty("content", "<p>Full story text for a101.</p>"
                + "<img src=\"http://media.cdn.example/img/a101-0.png\" width=\"100%\" height=\"400\">");
        // The finally block restores the old content, even when the assertion fails.
        try {
            NewsDetailActivity detail = Steps.article(AppStart.main().get(), "Cabinet approves new budget");
            ContentWebView body = detail.findViewById(R.id.wvNewsContent);
            // The article text loaded, so the percentage width didn't stop the body from
            // rendering.
            assertTrue(shadowOf(body).getLastLoadData().data.contains("Full story text for a101."));
        } finally {
            article.add("content", content);
        }
    }
}

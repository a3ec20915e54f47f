/*
 * Drives the app's share-link entry screens under Robolectric. Each test builds an ACTION_VIEW
 * intent, runs a jump activity through open(), then reads the screen it started with next(), which
 * pops the application's queue of started intents. StandIn.fresh() runs once before all tests, and
 * AppStart.main() is called only in sharedArticleLinkOpensTheArticle. openedArticle() is shared
 * with NotificationTest and consumes one queued intent, so it must follow exactly one start of
 * NewsDetailActivity.
 */
package com.cynefen.news.web;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;

import com.cynefen.common.config.AppConfig;
import com.cynefen.news.AppStart;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.StandIn;
import com.cynefen.news.model.News;
import com.cynefen.news.ui.MainActivity;
import com.cynefen.news.ui.NewsDetailActivity;
import com.cynefen.news.ui.ShareJumpActivity;
import com.cynefen.news.ui.ShareLiveJumpActivity;
import com.cynefen.news.ui.ShortVideoDetailTwoActivity;
import com.cynefen.news.ui.WebActivity;
import com.cynefen.utils.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening shared links. */
@RunWith(AppTestRunner.class)
public class DeepLinkTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    /** A shared article link reaches ShareJumpActivity, which opens the article its last segment names. */
    @Test
    public void sharedArticleLinkOpensTheArticle() {
        AppStart.main();
        // The last path segment, a102, is the article id the assertion below expects to be opened.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal-api.example/share/news/a102"));
        // Resolving through the package manager checks that the manifest routes this http URL to
        // ShareJumpActivity; resolveActivity returns null when nothing matches, and the next line
        // then fails on target.activityInfo.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(ShareJumpActivity.class.getName(), target.activityInfo.name);

        // setup() runs create, start and resume; the jump screen must have called finish() by
        // then, having already handed off to the article.
        assertTrue(open(ShareJumpActivity.class, link).isFinishing());
        assertEquals("a102", openedArticle());
    }

    /** ShareLiveJumpActivity: shortvideo, id and recordvideo links, and the main screen for anything else. */
    @Test
    public void liveLinksOpenWhatTheirParametersName() {
        // The shortvideo parameter carries this JSON as Base64, and NO_WRAP keeps line breaks out
        // of the query value.
        String bean = "{\"shortVideoId\":\"v9\",\"shortVideoTraceId\":\"tr-9\"}";
        open(ShareLiveJumpActivity.class, live("shortvideo", Base64.encodeToString(bean.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        // next() takes the oldest intent not yet read, so each open(...) here is followed by
        // exactly one next() or openedArticle() to keep the queue in step.
        Intent video = next();
        assertEquals(ShortVideoDetailTwoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v9", video.getStringExtra("short_video"));
        assertEquals("tr-9", video.getStringExtra("short_video_trace_id"));
        assertEquals(Constants.ENTRANCE_CODE_WEB, video.getIntExtra("entrance_code", 0));
        // Masking with FLAG_ACTIVITY_NEW_TASK checks that bit alone, whatever other flags the
        // intent carries.
        assertTrue((video.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An id parameter opens NewsDetailActivity directly with that article id.
        open(ShareLiveJumpActivity.class, live("id", "a103"));
        assertEquals("a103", openedArticle());

        // Pages.webLink Base64-encodes the title, so getting plain Quiz night back shows the
        // screen decoded it.
        open(ShareLiveJumpActivity.class, Pages.webLink("http://web.example/event/quiz", "Quiz night"));
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/event/quiz", web.getStringExtra("url"));
        assertEquals("Quiz night", web.getStringExtra("title"));

        open(ShareLiveJumpActivity.class, live("audioroom", "r1"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // audioroom above and other here both end on MainActivity; this case also checks that the
        // fall-through sets the launch mode to LAUNCH_MODE_WEB.
        open(ShareLiveJumpActivity.class, live("other", "1"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(AppConfig.LAUNCH_MODE_WEB, AppConfig.getInstance().getLaunchMode());
    }

    /** A shortvideo that is not Base64 JSON falls through to the main screen; a title that is not Base64 is left empty. */
    @Test
    public void brokenLiveLinksStillOpenAScreen() {
        // Neither shortvideo value yields a JSON object with shortVideoId: the first is not Base64
        // text and the second decodes to the bare string v9, yet each still lands on MainActivity.
        open(ShareLiveJumpActivity.class, live("shortvideo", "not-base64"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        open(ShareLiveJumpActivity.class, live("shortvideo", Base64.encodeToString("v9".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // The same link as Pages.webLink but with the title passed as plain text; the url is kept
        // while the title comes out empty.
        open(ShareLiveJumpActivity.class, new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("cynefennews").authority("open")
                .appendQueryParameter("recordvideo", "1").appendQueryParameter("jumpurl", "http://web.example/event/quiz")
                .appendQueryParameter("title", "Quiz night").build()));
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/event/quiz", web.getStringExtra("url"));
        assertEquals("", web.getStringExtra("title"));
    }

    /** A shared web link opens only http(s) pages of the app's web hosts; any other goes to the main screen. */
    @Test
    public void sharedLinksToOtherSitesOpenTheMainScreen() {
        // One http page on a host other than web.example and one file: URI into the app's own data
        // directory; each must be routed to MainActivity instead of WebActivity.
        for (String page : new String[]{"http://elsewhere.example/event/quiz", "file:///data/data/com.cynefen.news/shared_prefs/user.xml"}) {
            open(ShareLiveJumpActivity.class, Pages.webLink(page, "Quiz night"));
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        }
    }

    private static Intent live(String name, String value) {
        return new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("cynefennews").authority("open")
                .appendQueryParameter(name, value).build());
    }

    private static android.app.Activity open(Class<? extends android.app.Activity> screen, Intent link) {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(screen, link).setup().get();
    }

    private static Intent next() {
        // Returns null once no started intent is left, so a test that expects a start and gets
        // none fails when it reads the component.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The article id of the NewsDetailActivity started last. */
    static String openedArticle() {
        Intent detail = next();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The News extra is unwrapped via getList(); NotificationTest builds its News the same
        // way, from a List with articleId set.
        return ((News) detail.getSerializableExtra(NewsDetailActivity.PARAM_NEWS)).getList().articleId;
    }
}

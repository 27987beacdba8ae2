/*
 * Drives the home feed of MainActivity's HomeFragment under Robolectric against the backend
 * reached through Backend.call. setUp logs in one approved merchant, and its token lets the tests
 * query the same endpoints the app uses to work out what the screen should show. The first test
 * seeds articles until the feed spans two pages, then checks pull-to-refresh, load-more after a
 * failed try, the end-of-data toast, the intents from an article, the more link and each banner
 * slide. The second withdraws every home article, expects the empty view, and restores the
 * articles afterwards. Loading is asynchronous, so both tests poll with Backend.waitUntil instead
 * of asserting right after setup.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.fragmentView;
import static com.lansazo.business.Backend.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.NewsCategoryActivity;
import com.lansazo.business.activity.WebViewActivity;
import com.lansazo.business.fragment.HomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsHomeTest {
    /**
     * Access token from setUp's login; homeArticles and the sliders query pass it so their answers
     * match what the logged-in app receives.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
        token = Backend.loginApprovedMerchant("13600000001", "pass0001").getString("access_token");
    }

    /**
     * Asks for one home-feed page of size 10, the page size the row counts below rely on, and
     * returns the result object holding total and items.
     */
    private JSONObject homeArticles(int page) throws Exception {
        return Backend.call("POST", "business/v1/home/articles", "{\"page\":" + page + ",\"size\":10}", token).getJSONObject("result");
    }

    @Test
    public void homeShowsBannerAndPagedNewsAndOpensArticlesAndMoreNews() throws Exception {
        // Starts from the current total and posts articles until the total is 11, one more than a
        // page; e.g. a total of 7 posts four articles (7 to 10). A total above 10 posts none.
        for (int i = homeArticles(1).getInt("total"); i <= 10; i++) {   // a second page on the home feed
            Backend.call("POST", "admin/article", "{\"title\":\"首页资讯" + i + "\",\"category_id\":3,\"tag\":1}");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragmentView(main, HomeFragment.class);
        RecyclerView news = home.findViewById(R.id.recycleView);
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // 11 rows are the header plus the ten articles of page 1; also waiting for
        // RefreshState.None ensures the first load has finished before the refresh below is
        // started.
        Backend.waitUntil(() -> news.getAdapter().getItemCount() == 11 && refresh.getState() == RefreshState.None);  // the header "新闻资讯 更多" + page 1

        // pull to refresh shows an article published meanwhile at the top
        Backend.call("POST", "admin/article", "{\"title\":\"刚发布的资讯\",\"category_id\":1,\"tag\":1,\"sort\":1000}");
        refresh.autoRefresh();
        // Read after the new article exists, so item 0 is the article later expected behind the
        // first row's click.
        JSONArray page1 = homeArticles(1).getJSONArray("items");
        // Child 0 is the header, so the new article must land at child 1; layout runs on each poll
        // so the child views reflect the adapter's latest data.
        Backend.waitUntil(() -> { layout(home); return Backend.texts(news.getChildAt(1)).startsWith("刚发布的资讯"); });

        // load more brings page 2 after a failed try, then the end is told
        int all = 1 + homeArticles(1).getInt("total");
        Backend.failedLoadMore(refresh, "home/articles");
        refresh.autoLoadMore();
        // The count reaching all shows that page 2 still arrived after the failed try arranged
        // just above.
        Backend.waitUntil(() -> news.getAdapter().getItemCount() == all && refresh.getState() == RefreshState.None);
        // Clears earlier toasts so latestToast can only report one raised by the next load-more.
        ShadowToast.reset();
        refresh.autoLoadMore();
        Backend.waitUntil(() -> Backend.latestToast() != null);
        assertEquals("没有更多数据了~", Backend.latestToast());

        // an article opens WebViewActivity with its content
        layout(home);
        // Child 1 is the first article, which is page1's item 0 since the refresh put the new
        // article on top.
        news.getChildAt(1).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(page1.getJSONObject(0).getString("title"), article.getStringExtra("title"));
        // The article's content field travels in the url extra.
        assertEquals(page1.getJSONObject(0).getString("content"), article.getStringExtra("url"));
        assertEquals(2, article.getIntExtra("type", 0));
        assertEquals(page1.getJSONObject(0).getInt("id"), article.getIntExtra("id", 0));

        // "更多" opens the news by category
        home.findViewById(R.id.tvMoreNews).performClick();
        assertEquals(NewsCategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the banner: the one without a link opens nothing, the one with a link opens it in WebViewActivity
        JSONArray sliders = Backend.call("POST", "business/v1/home/sliders", null, token).getJSONArray("result");
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        // Waits until the banner holds as many real slides as the sliders endpoint returns.
        Backend.waitUntil(() -> banner.getRealCount() == sliders.length());
        // Stops auto-play so the current item cannot move between setCurrentItem and the click.
        banner.stop();
        JSONObject linked = null;
        Intent opened = null;
        for (int real = 0; real < sliders.length(); real++) {
            banner.setCurrentItem(real + 1, false);   // position 0 is the loop's copy of the last one
            layout(home);
            RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
            // The ViewPager2's first child is its page RecyclerView; the view at the position just
            // selected is the slide being clicked.
            pages.getLayoutManager().findViewByPosition(real + 1).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // A slide with an empty href must start nothing; for linked slides the intent is kept,
            // so the last linked slide is the one checked below, and at least one linked slide is
            // expected.
            if (sliders.getJSONObject(real).getString("href").isEmpty()) {
                assertNull(intent);
            } else {
                linked = sliders.getJSONObject(real);
                opened = intent;
            }
        }
        // Builds the web screen from the banner's intent: its header shows the slide title, the
        // title container is hidden and the href is loaded.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals(linked.getString("title"), Backend.text(web.findViewById(R.id.header), R.id.tvTitle));
        assertEquals(View.GONE, web.findViewById(R.id.layoutTitleContainer).getVisibility());
        assertEquals(linked.getString("href"), shadowOf(web.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aRefreshThatFindsNoNewsShowsTheEmptyView() throws Exception {
        // Lists the home articles in one page of size 100 so all of them can be withdrawn and
        // restored.
        JSONArray shown = Backend.call("POST", "business/v1/home/articles", "{\"page\":1,\"size\":100}", token)
                .getJSONObject("result").getJSONArray("items");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragmentView(main, HomeFragment.class);
        RecyclerView news = home.findViewById(R.id.recycleView);
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // More than one row means the header plus at least one article has loaded.
        Backend.waitUntil(() -> news.getAdapter().getItemCount() > 1 && refresh.getState() == RefreshState.None);
        try {
            for (int i = 0; i < shown.length(); i++) {   // the operator withdraws every article of the home feed
                Backend.call("POST", "admin/article/status", "{\"id\":" + shown.getJSONObject(i).getInt("id") + ",\"status\":0}");
            }
            refresh.autoRefresh();
            // With nothing left to show, the list's whole text becomes the empty message.
            Backend.waitUntil(() -> Backend.texts(layout(news)).equals("暂无数据~"));
        } finally {
            // Runs even when the wait fails, setting status back to 1 for each withdrawn article
            // so later tests still find the home feed filled.
            for (int i = 0; i < shown.length(); i++) {
                Backend.call("POST", "admin/article/status", "{\"id\":" + shown.getJSONObject(i).getInt("id") + ",\"status\":1}");
            }
        }
    }
}

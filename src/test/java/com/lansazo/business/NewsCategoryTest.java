/*
 * Checks the news screen: its tabs come from the backend's article categories, each tab's
 * NewsCategoryListFragment lists that category's articles in pages, and an article opens
 * WebViewActivity. setUp logs in an approved merchant and keeps its token. The app uses that
 * token, and so do the direct calls that fetch the expected articles and counts.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.layout;
import static com.lansazo.business.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lansazo.business.activity.NewsCategoryActivity;
import com.lansazo.business.activity.WebViewActivity;
import com.lansazo.business.fragment.NewsCategoryListFragment;
import com.lansazo.business.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsCategoryTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
        // loginApprovedMerchant registers the account only if the backend lacks it, so tests in
        // the same JVM share this merchant.
        token = Backend.loginApprovedMerchant("13600000002", "pass0002").getString("access_token");
    }

    /**
     * Fetches one page of 10 articles straight from the backend, giving the values the screen is
     * compared against.
     */
    private JSONObject articles(int categoryId, int page) throws Exception {
        return Backend.call("POST", "business/v1/articles",
                "{\"page\":" + page + ",\"size\":10,\"filter\":{\"category_id\":" + categoryId + "}}", token).getJSONObject("result");
    }

    private NewsCategoryActivity openWithTabs(JSONArray categories) throws Exception {
        NewsCategoryActivity page = Robolectric.buildActivity(NewsCategoryActivity.class).setup().get();
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        // The tabs appear only after the categories request returns, so the count is waited for
        // before the names are compared in order.
        Backend.waitUntil(() -> tabs.getTabCount() == categories.length());
        for (int i = 0; i < categories.length(); i++) {
            assertEquals(categories.getJSONObject(i).getString("name"), tabs.getTabAt(i).getText().toString());
        }
        return page;
    }

    /** Selects the category's tab and returns its list once loaded. */
    private static RecyclerView list(NewsCategoryActivity page, int index, int categoryId) throws Exception {
        ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // A one-element array lets the lambda hand the view out. Fragments of other tabs may exist
        // too, so the match uses the "id" argument and needs a non-empty adapter.
        View[] shown = new View[1];
        Backend.waitUntil(() -> {
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NewsCategoryListFragment && fragment.requireArguments().getInt("id") == categoryId
                        && fragment.getView() != null && ((RecyclerView) fragment.requireView().findViewById(R.id.recycleView))
                        .getAdapter().getItemCount() > 0) {
                    shown[0] = fragment.requireView();
                }
            }
            return shown[0] != null;
        });
        return shown[0].findViewById(R.id.recycleView);
    }

    @Test
    public void eachCategoryListsItsArticlesInPagesAndAnArticleOpensWithItsDetails() throws Exception {
        JSONArray categories = Backend.call("POST", "business/v1/article/categories", null, token).getJSONArray("result");
        int first = categories.getJSONObject(0).getInt("id");
        // Tops the first category up to at least 11 articles so that a second page exists. With a
        // total of 4, for example, i runs from 4 to 10 and adds 7 articles, making 11. With a
        // total above 10, nothing is added.
        for (int i = articles(first, 1).getInt("total"); i <= 10; i++) {   // a second page in the first category
            Backend.call("POST", "admin/article", "{\"title\":\"资讯" + i + "\",\"category_id\":" + first + ",\"tag\":0}");
        }
        NewsCategoryActivity page = openWithTabs(categories);
        assertEquals("新闻资讯", text(page.findViewById(R.id.header), R.id.tvTitle));

        RecyclerView news = list(page, 0, first);
        // The full count the list must reach once the second page has loaded.
        int total = articles(first, 1).getInt("total");
        assertEquals(10, news.getAdapter().getItemCount());
        SmartRefreshLayout refresh = (SmartRefreshLayout) news.getParent();
        // Waits for the first load to settle so that the load-more below starts from an idle
        // layout.
        Backend.waitUntil(() -> refresh.getState() == RefreshState.None);
        // The first load-more gets a 503 and fails. The next pull must still reach total, so the
        // failed page is requested again.
        Backend.failedLoadMore(refresh, "articles");
        refresh.autoLoadMore();
        Backend.waitUntil(() -> news.getAdapter().getItemCount() == total);

        int second = categories.getJSONObject(1).getInt("id");
        RecyclerView other = list(page, 1, second);
        // Lays the list out so that its rows exist for texts() and getChildAt.
        layout(other);
        JSONObject item = articles(second, 1).getJSONArray("items").getJSONObject(0);
        assertTrue(Backend.texts(other).startsWith(item.getString("title")));

        // an item opens WebViewActivity, which loads the article by id: title, date, views and content
        other.getChildAt(0).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(item.getInt("id"), intent.getIntExtra("id", 0));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        TextView views = web.findViewById(R.id.tvViews);
        Backend.waitUntil(() -> views.getText().length() > 0);
        JSONObject stored = Backend.call("GET", "business/v1/article?id=" + item.getInt("id"), null, token).getJSONObject("result");
        assertEquals(item.getString("title"), text(web, R.id.tvTitle));
        assertEquals(StringUtils.convertTime(item.getString("created_at"), "yyyy-MM-dd"), text(web, R.id.tvDate));
        // stored is read after the screen's own load, and that read is counted as well, so the
        // screen shows one view fewer.
        assertEquals("阅读 " + (stored.getInt("views") - 1), views.getText().toString());
        // The article's content reaches the page as the HTML handed to loadDataWithBaseURL.
        String html = shadowOf(web.<WebView>findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(item.getString("content")));
    }

    @Test
    public void aCategoryWithoutArticlesSaysSo() throws Exception {
        // The new category comes last in the category list, hence the tab index
        // categories.length() - 1.
        int id = Backend.call("POST", "admin/article/category", "{\"name\":\"空分类\"}").getJSONObject("result").getInt("id");
        JSONArray categories = Backend.call("POST", "business/v1/article/categories", null, token).getJSONArray("result");
        NewsCategoryActivity page = openWithTabs(categories);
        RecyclerView empty = list(page, categories.length() - 1, id);
        layout(empty);
        // list() waited for at least one item, so the empty notice is a row of the adapter itself.
        assertEquals("暂无数据~", Backend.texts(empty));
    }
}

package com.lansazo.business;

import static com.lansazo.business.Backend.fragmentView;
import static com.lansazo.business.Backend.layout;
import static com.lansazo.business.Backend.mineTab;
import static com.lansazo.business.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.fragment.HomeFragment;
import com.lansazo.business.fragment.SellBatteryFragment;
import com.lansazo.business.utils.SPUtil;
import com.youth.banner.Banner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend.startAfterSplash();
        Backend.loginAndKeepToken("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theThreeTabsShowWhatTheBackendReturns() throws Exception {
        JSONObject articles = Backend.call("POST", "business/v1/home/articles", "{\"page\":1,\"size\":10}", (String) SPUtil.get("appToken", ""));
        View home = fragmentView(main, HomeFragment.class);
        RecyclerView news = home.findViewById(R.id.recycleView);
        Backend.waitUntil(() -> news.getAdapter().getItemCount() > 1);
        assertTrue(((String) SPUtil.get("cancel_type_list", "")).contains("name"));
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        Backend.waitUntil(() -> banner.getRealCount() > 0);
        assertTrue(Backend.texts(layout(news)).contains(articles.getJSONObject("result").getJSONArray("items").getJSONObject(0).getString("title")));

        main.findViewById(R.id.rb_tab_sell).performClick();
        View sell = fragmentView(main, SellBatteryFragment.class);
        Backend.waitUntil(() -> text(sell, R.id.tvUserInfo).contains("13800000001"));
        RecyclerView prices = sell.findViewById(R.id.recycleView);
        Backend.waitUntil(() -> prices.getAdapter().getItemCount() > 1);

        View mine = mineTab(main);
        Backend.waitUntil(() -> text(mine, R.id.tvShopName).length() > 0);
        assertEquals("蓝莎回收站", text(mine, R.id.tvShopName));
        assertEquals("13800000001", text(mine, R.id.tvMobile));
    }
}

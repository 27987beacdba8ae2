package com.lansazo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.fragment.HomeFragment;
import com.lansazo.business.fragment.MineFragment;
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
        Backend.start();
        MyApplication.flag = 0;
        SPUtil.put("appToken", Backend.call("POST", "business/v1/login", "{\"account\":\"13800000001\",\"password\":\"123456\"}")
                .getJSONObject("result").getString("access_token"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View tab(Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.requireView();
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theThreeTabsShowWhatTheBackendReturns() throws Exception {
        JSONObject articles = Backend.call("POST", "business/v1/home/articles", "{\"page\":1,\"size\":10}", (String) SPUtil.get("appToken", ""));
        View home = tab(HomeFragment.class);
        RecyclerView news = home.findViewById(R.id.recycleView);
        Backend.waitUntil(() -> news.getAdapter().getItemCount() > 1);
        assertTrue(((String) SPUtil.get("cancel_type_list", "")).contains("name"));
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        Backend.waitUntil(() -> banner.getRealCount() > 0);
        news.measure(0, 0);
        news.layout(0, 0, 1000, 4000);
        assertTrue(Backend.texts(news).contains(articles.getJSONObject("result").getJSONArray("items").getJSONObject(0).getString("title")));

        main.findViewById(R.id.rb_tab_sell).performClick();
        View sell = tab(SellBatteryFragment.class);
        Backend.waitUntil(() -> text(sell, R.id.tvUserInfo).contains("13800000001"));
        RecyclerView prices = sell.findViewById(R.id.recycleView);
        Backend.waitUntil(() -> prices.getAdapter().getItemCount() > 1);

        main.findViewById(R.id.rb_tab_account).performClick();
        View mine = tab(MineFragment.class);
        Backend.waitUntil(() -> text(mine, R.id.tvShopName).length() > 0);
        assertEquals("蓝莎回收站", text(mine, R.id.tvShopName));
        assertEquals("13800000001", text(mine, R.id.tvMobile));
    }
}

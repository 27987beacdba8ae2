package com.lansazo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.QuestionListActivity;
import com.lansazo.business.activity.WebViewActivity;
import com.lansazo.business.application.MyApplication;
import com.lansazo.business.fragment.MineFragment;
import com.lansazo.business.utils.SPUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsQuestionListTest {
    private String token;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        MyApplication.flag = 0;
        if (!Backend.call("GET", "admin/user?mobile=13600000003", null).has("result")) {
            Backend.merchant("13600000003", "pass0003", 1);
        }
        token = Backend.call("POST", "business/v1/login", "{\"account\":\"13600000003\",\"password\":\"pass0003\"}")
                .getJSONObject("result").getString("access_token");
        SPUtil.put("appToken", token);
    }

    @Test
    public void mineOpensTheQuestionsAndAQuestionShowsItsAnswer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_account).performClick();
        View[] mine = new View[1];
        Backend.waitUntil(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MineFragment && fragment.getView() != null) mine[0] = fragment.getView();
            }
            return mine[0] != null;
        });
        mine[0].findViewById(R.id.layoutQuestions).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), intent.getComponent().getClassName());

        JSONArray questions = Backend.call("POST", "business/v1/questions", null, token).getJSONArray("result");
        QuestionListActivity page = Robolectric.buildActivity(QuestionListActivity.class, intent).setup().get();
        assertEquals("常见问题", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recycleView);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == questions.length());
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < questions.length(); i++) {
            assertEquals(questions.getJSONObject(i).getString("title"), Backend.texts(list.getChildAt(i)));
        }

        JSONObject question = questions.getJSONObject(1);
        list.getChildAt(1).performClick();
        Backend.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        WebViewActivity answer = Robolectric.buildActivity(WebViewActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(question.getString("title"), ((TextView) answer.findViewById(R.id.tvTitle)).getText().toString());
        String html = shadowOf(answer.<WebView>findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(question.getString("content")));
    }
}

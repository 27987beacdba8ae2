/*
 * Follows the Mine tab's questions entry to QuestionListActivity, compares its rows with the
 * question list the backend returns to the logged-in merchant, and opens one question's answer in
 * WebViewActivity. setUp logs in an approved merchant whose token serves the direct API call, so
 * expected and shown questions come from the same account.
 */
package com.lansazo.business;

import static com.lansazo.business.Backend.layout;
import static com.lansazo.business.Backend.mineTab;
import static com.lansazo.business.Backend.text;
import static com.lansazo.business.Backend.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansazo.business.activity.MainActivity;
import com.lansazo.business.activity.QuestionListActivity;
import com.lansazo.business.activity.WebViewActivity;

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
        Backend.startAfterSplash();
        token = Backend.loginApprovedMerchant("13600000003", "pass0003").getString("access_token");
    }

    @Test
    public void mineOpensTheQuestionsAndAQuestionShowsItsAnswer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main).findViewById(R.id.layoutQuestions).performClick();
        // Robolectric only records the started intent, so it is replayed below to build the list
        // screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), intent.getComponent().getClassName());

        JSONArray questions = Backend.call("POST", "business/v1/questions", null, token).getJSONArray("result");
        QuestionListActivity page = Robolectric.buildActivity(QuestionListActivity.class, intent).setup().get();
        assertEquals("常见问题", text(page, R.id.tvTitle));
        RecyclerView list = page.findViewById(R.id.recycleView);
        // Waits for the asynchronous load to fill the adapter with one row per question.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == questions.length());
        // Lays the list out so its child views exist for the text checks.
        layout(list);
        for (int i = 0; i < questions.length(); i++) {
            // Each row's whole text is its question's title, in the order the API returns them.
            assertEquals(questions.getJSONObject(i).getString("title"), Backend.texts(list.getChildAt(i)));
        }

        // Uses the second question, so at least two must exist.
        JSONObject question = questions.getJSONObject(1);
        list.getChildAt(1).performClick();
        // waitForStartedActivity returns the intent the row click started, which builds the answer
        // screen.
        WebViewActivity answer = Robolectric.buildActivity(WebViewActivity.class, waitForStartedActivity(page)).setup().get();
        assertEquals(question.getString("title"), text(answer, R.id.tvTitle));
        // The answer is loaded as HTML data with a base URL, so the check is that the question's
        // content appears in that data.
        String html = shadowOf(answer.<WebView>findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(question.getString("content")));
    }
}

/*
 * Shows one article category as a Weex page inside a fragment. newInstance stores the category id
 * in the arguments. onCreateView inflates the root layout and starts rendering with that id as the
 * category_id query. When Weex creates its view, onViewCreated swaps it into the frame container.
 * The Weex instance is also registered in WeexManager's pages under a key built from the category
 * id.
 */
package com.lansazo.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseWeexFragment;
import com.lansazo.business.http.WeexPageUrl;
import com.lansazo.business.weex.WeexManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public class InformationListFragmentUi extends BaseWeexFragment {


    private FrameLayout frameView;
    private View rootView;


    /**
     * Use this factory, because loadWeexPage reads "categoryId" from getArguments(), which would
     * be null for a bare constructor.
     */
    public static InformationListFragmentUi newInstance(String id) {
        InformationListFragmentUi fragment = new InformationListFragmentUi();
        Bundle args = new Bundle();
        args.putString("categoryId", id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_information_root, container, false);
        // Must run after rootView is assigned, since loadWeexPage looks up frameView inside it.
        loadWeexPage();
        return rootView;
    }


    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Clearing first keeps only the latest Weex root view in the frame.
        frameView.removeAllViews();
        frameView.addView(view);
    }


    private void loadWeexPage() {
        frameView = rootView.findViewById(R.id.frame_root_web);
        String categoryId = getArguments().getString("categoryId");

        String bundleUrl = WeexPageUrl.getWeexUrl("article.index");
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);

        JSONObject paramJsonobj = new JSONObject();
        paramJsonobj.put("category_id", categoryId);
        // The query object passes category_id through to the page.
        options.put("query", paramJsonobj);
        getWXSDKInstance().renderByUrl("article.index", bundleUrl, options, null, WXRenderStrategy.APPEND_ONCE);
        // The key is per category; for example, id "5" gives "article.index.5".
        WeexManager.getWeexManager().getPages().put("article.index." + categoryId, getWXSDKInstance());
    }
}

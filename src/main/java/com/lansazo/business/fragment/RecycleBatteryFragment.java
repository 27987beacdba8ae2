/*
 * Hosts the battery-recycling Weex page and switches between its content and an error layout.
 * onViewCreated looks up the layouts and then starts rendering. The rendered Weex view is placed
 * in frameLayout. Render success shows the content and title and hides the error layout. A render
 * exception does the reverse and wires a retry button to refreshWeexInstance. In Weex debug mode
 * an extra reload button is shown.
 */
package com.lansazo.business.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseWeexFragment;
import com.lansazo.business.http.WeexPageUrl;
import com.lansazo.business.weex.WeexManager;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 *   回收电池
 */
public class RecycleBatteryFragment extends BaseWeexFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private LinearLayout exceptionLayout;
    private FrameLayout frameLayout,refreshLayout;

    public RecycleBatteryFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings under "param1" and "param2".
     */
    public static RecycleBatteryFragment newInstance(String param1, String param2) {
        RecycleBatteryFragment fragment = new RecycleBatteryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recycle_weex, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView comes first so the layout fields the Weex callbacks use are set before
        // rendering is requested.
        initView(view);
        initData();
    }


    @Override
    protected void initData() {
        String bundleUrl = WeexPageUrl.getFullUrl("app/recycle/index.weex");
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);
        // An empty query object; this page takes no parameters.
        JSONObject paramJsonobj = new JSONObject();
        options.put("query", paramJsonobj);
        getWXSDKInstance().renderByUrl("recycle.index", bundleUrl, options, null, WXRenderStrategy.APPEND_ONCE);
        // Registered under one fixed key, not a per-instance key.
        WeexManager.getWeexManager().getPages().put("recycle.index", getWXSDKInstance());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initView(View view) {
        frameLayout = view.findViewById(R.id.frame_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        exceptionLayout = view.findViewById(R.id.exception_layout);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        frameLayout.removeAllViews();
        frameLayout.addView(view);
        // The reload button appears only in Weex debug mode and only when the layout contains
        // refreshLayout.
        if (WXEnvironment.sDebugMode && refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            ImageView reload = refreshLayout.findViewById(R.id.refreshWeexBtn);
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshWeexInstance();
                }
            });
        }
    }



    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        // weexLoaded is inherited state recording that the page rendered.
        weexLoaded = true;
        exceptionLayout.setVisibility(View.GONE);
        // getView() must still return the fragment's view here, or the title lookup fails.
        getView().findViewById(R.id.weexPage_title).setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        super.onException(instance, errCode, msg);
        super.onException(instance, errCode, msg);
        // The exact inverse of onRenderSuccess: the error layout is shown while the content and
        // title are hidden.
        weexLoaded = false;
        exceptionLayout.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        getView().findViewById(R.id.weexPage_title).setVisibility(View.GONE);
        Button errorButton = exceptionLayout.findViewById(R.id.weexPage_noNetButton);
        // The listener is set again on each exception, replacing any earlier one, and retries by
        // refreshing the Weex instance.
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshWeexInstance();
            }
        });
    }


}

package com.lansazo.business.base.old;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

/**
 * Base of the older version's Weex pages in a fragment: the instance that renders the page (made on first use, told
 * of the fragment's lifecycle), whether it has rendered, and a way to render it anew.
 */
public class BaseWeexFragment extends Fragment implements IWXRenderListener {
    public WXSDKInstance mWXSDKInstance;
    public boolean weexLoaded;

    /**
     * Built on the first call with the host activity. Call it only while attached, since
     * getActivity is null otherwise.
     */
    public WXSDKInstance getWXSDKInstance() {
        if (mWXSDKInstance == null) {
            mWXSDKInstance = new WXSDKInstance(getActivity());
            mWXSDKInstance.registerRenderListener(this);
        }
        return mWXSDKInstance;
    }

    /** Drops the instance and renders the page again with a new one. */
    public void refreshWeexInstance() {
        if (mWXSDKInstance != null) {
            // The listener is unhooked before destroy, so the old instance reports nothing more to
            // this fragment.
            mWXSDKInstance.registerRenderListener(null);
            mWXSDKInstance.destroy();
            mWXSDKInstance = null;
        }
        // weexLoaded is cleared before initData, and a later getWXSDKInstance call builds a fresh
        // instance.
        weexLoaded = false;
        initData();
    }

    /** Renders the fragment's page. */
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle calls are skipped until an instance has been made.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
    }
}

/*
 * Hosts a single Weex page described by a WeexPageParams intent extra. `renderWeex` shows or hides
 * the title bar, renders either an asset bundle ("local" type) or a remote URL into
 * `mWXSDKInstance`, and records the instance in WeexManager's page map under the page name until
 * `onDestroy` removes it. Render callbacks switch between the content frame and an exception
 * layout, and `weexLoaded` decides whether the back key is handed to the page as a "pageBack"
 * global event or closes the activity. `refresh` deletes the cached bundle and rebuilds the
 * instance before rendering again. In debug mode, a refresh button and a ZXing scan-result handler
 * can clear the cache or change Weex debug settings.
 */
package com.lansazo.business.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feiyu.library.util.KLoger;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lansazo.business.R;
import com.lansazo.business.base.old.BaseWeexActivity;
import com.lansazo.business.utils.WeexPageHelper;
import com.lansazo.business.weex.WeexManager;
import com.lansazo.business.weex.model.WeexPageParams;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * description：WEEX模板渲染页面
 **/
public class WeexPageActivity extends BaseWeexActivity implements View.OnClickListener {

    private FrameLayout frameLayout;
    private LinearLayout exceptionLayout;
    private String pageName;
    private FrameLayout refreshLayout;
    private LinearLayout atyBar;
    private TextView atyTitle;
    private ImageView atyBack;

    /**
     * Set true by `onRenderSuccess` and false by `onException`. When true, back presses go to the
     * Weex page instead of closing the activity.
     */
    private Boolean weexLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_page);
        renderWeex();
    }

    private void renderWeex() {
        // The intent must carry a WeexPageParams under "params". Its url, bar, type and name are
        // used without further checks.
        WeexPageParams params = (WeexPageParams) getIntent().getSerializableExtra("params");
        String pageUrl = params.getUrl();
        atyBar = findViewById(R.id.weexPage_rootBar);
        atyTitle = findViewById(R.id.weexPage_titleTx);
        atyBack = findViewById(R.id.weexPage_backImg);
        atyBack.setOnClickListener(this);
        // A bar value equal to NOTBARTYPE hides the native title bar; any other value shows it
        // with the given title.
        if (params.getBar().equals(WeexManager.NOTBARTYPE)) {
            atyBar.setVisibility(View.GONE);
        } else {
            atyBar.setVisibility(View.VISIBLE);
            atyTitle.setText(params.getTitle());
        }
        frameLayout = findViewById(R.id.frame_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        exceptionLayout = findViewById(R.id.exception_layout);
        pageName = params.getName();
        // Passed to the Weex instance so the page can read its own bundle URL and query.
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", pageUrl);
        options.put("query", params.getQuery());
        // For "local", `pageUrl` is treated as an asset path and its contents are rendered
        // directly; any other type is fetched by URL. Both use APPEND_ONCE.
        if (params.getType().equals("local")) {
            mWXSDKInstance.render(pageName, WXFileUtils.loadAsset(pageUrl, this),
                    options, null, WXRenderStrategy.APPEND_ONCE);
        } else {
            mWXSDKInstance.renderByUrl(pageName, pageUrl,
                    options, null, WXRenderStrategy.APPEND_ONCE);
        }

        initRefreshBtn();
        // Recorded after rendering starts, under the same name that `onDestroy` later removes.
        WeexManager.getWeexManager().getPages().put(pageName, mWXSDKInstance);
    }

    private void initRefreshBtn() {
        // The cache-clear button appears only in Weex debug mode, and only when the layout
        // contains the refresh container.
        if (WXEnvironment.sDebugMode && refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            ImageView imageView = refreshLayout.findViewById(R.id.refreshWeexBtn);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the cache file named from the MD5 of the current bundle URL, then
                    // closes the page instead of re-rendering it.
                    File file = WeexPageHelper.getBundleCacheFile(WeexPageHelper.md5Url(mWXSDKInstance.getBundleUrl()));
                    if (file.exists()) {
                        file.delete();
                    }
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this page's entry so the map does not keep pointing at a destroyed instance.
        WeexManager.getWeexManager().getPages().remove(pageName);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Clears any earlier root view so a re-render shows only the newest Weex view.
        frameLayout.removeAllViews();
        frameLayout.addView(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.weexPage_backImg) {
            // Once rendered, the native back arrow does not finish the activity; the page receives
            // "pageBack" with an empty map and handles it itself.
            if (weexLoaded) {
                HashMap<String, Object> weexParams = new HashMap<>();
                KLoger.d("==module==", "-------------");
                mWXSDKInstance.fireGlobalEventCallback("pageBack", weexParams);
            } else {
                this.finishMine();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on every non-UP back event. When the page has loaded, the event is consumed. When
        // it has not, `finishMine` runs and the event is still passed to `super`.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            if (weexLoaded) {
                HashMap<String, Object> weexParams = new HashMap<>();
                mWXSDKInstance.fireGlobalEventCallback("pageBack", weexParams);
                return true;
            } else {
                this.finishMine();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // `parseActivityResult` returns null for results that are not scan results, which are left
        // to `super`. A null content string means the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                showToast("Cancelled");
            } else {
                handleDecodeInternally(result.getContents());
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Checks run in order, and in non-debug mode only the last branch can run. "bundle" switches
     * dynamic mode and closes the page; "_wx_devtool" points remote debugging at the given proxy
     * and reloads the engine; "_wx_debug" switches the debug model. Anything else opens the URI
     * through the openurl action.
     */
    private void handleDecodeInternally(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Uri parseUri = Uri.parse(uri);
        Set<String> names = parseUri.getQueryParameterNames();
        if (WXEnvironment.sDebugMode && names.contains("bundle")) {
            WXEnvironment.sDynamicMode = parseUri.getBooleanQueryParameter("debug", false);
            WXEnvironment.sDynamicUrl = parseUri.getQueryParameter("bundle");
            showToast(WXEnvironment.sDynamicMode ? "Has switched to Dynamic Mode" : "Has switched to Normal Mode");
            finish();
            return;
        } else if (WXEnvironment.sDebugMode && names.contains("_wx_devtool")) {
            WXEnvironment.sRemoteDebugProxyUrl = parseUri.getQueryParameter("_wx_devtool");
            WXEnvironment.sDebugServerConnectable = true;
            WXSDKEngine.reload();
            showToast("devtool");
            return;
        } else if (WXEnvironment.sDebugMode && uri.contains("_wx_debug")) {
            String debug = Uri.parse(uri).getQueryParameter("_wx_debug");
            WXSDKEngine.switchDebugModel(true, debug);
            this.finish();
        } else {
            showToast(uri);
            Intent intent = new Intent("com.alibaba.weex.protocol.openurl");
            // Limits the openurl intent to activities inside this app's own package.
            intent.setPackage(getPackageName());
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        // Switches back from the exception layout once rendering succeeds, and enables back
        // handling by the page.
        weexLoaded = true;
        exceptionLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        super.onException(instance, errCode, msg);
        weexLoaded = false;
        exceptionLayout.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        // Shows the title bar even if the params hid it, so the back arrow is still reachable on
        // the error screen.
        if(atyBar.getVisibility() == View.GONE){
            atyBar.setVisibility(View.VISIBLE);
        }
        // The retry button's listener is set again on each exception; tapping it runs `refresh`.
        Button button = findViewById(R.id.weexPage_noNetButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
    }

    /**
     * Deletes the cached bundle for the current URL, unregisters and destroys the old instance so
     * it sends no more callbacks here, then creates a new instance. `renderWeex` re-reads the
     * intent, renders again, and registers the new instance under the page name.
     */
    public void refresh() {
        File file = WeexPageHelper.getBundleCacheFile(WeexPageHelper.md5Url(mWXSDKInstance.getBundleUrl()));
        file.delete();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.registerRenderListener(null);
            mWXSDKInstance.destroy();
            mWXSDKInstance = null;
        }
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // The new instance must exist and have this activity as its render listener before
        // `renderWeex` uses `mWXSDKInstance`.
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        renderWeex();
    }
}

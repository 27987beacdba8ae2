/*
 * Stand-in for the Weex SDK's WXSDKInstance (one rendered page). Weex is a JS renderer and is not rebuilt: this plain
 * engine holds only the members the app calls plus what a test needs to act as the JS side.
 * - renderByUrl fetches the bundle on a background thread (http/https with HttpURLConnection);
 *   render takes the bundle text itself. Then, on the main thread, the listener gets a host view (a FrameLayout with a
 *   TextView showing the page name) through onViewCreated and then onRenderSuccess; or onException ("wx_network_error"
 *   when the bundle can't be had, "wx_render_error" when render gets no text).
 * - callModule invokes a registered module's @JSMethod by name as the JS bridge would, converting the arguments to the
 *   parameter types. One module object is kept per name and instance; it gets the activity's resume, result and destroy.
 * - fireGlobalEventCallback / fireEvent are what JS would receive: recorded (getFiredEvents); refreshInstance tells
 *   the listener.
 */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXReflectionUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    /** One event sent towards JS: ref is null for a global event. */
    public static final class FiredEvent {
        public final String ref;
        public final String name;
        public final Map<String, Object> params;

        FiredEvent(String ref, String name, Map<String, Object> params) {
            this.ref = ref;
            this.name = name;
            this.params = params == null ? null : new LinkedHashMap<>(params);
        }

        @Override
        public String toString() {
            return (ref == null ? "" : ref + ":") + name + " " + params;
        }
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;
    private final String instanceId = String.valueOf(NEXT_ID.getAndIncrement());
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> modules = new HashMap<>();
    private final List<FiredEvent> firedEvents = new CopyOnWriteArrayList<>();
    private volatile IWXRenderListener listener;
    private volatile boolean destroyed;
    private volatile String pageName;
    private volatile String bundleUrl;
    private View containerView;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.listener = listener;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        this.pageName = pageName;
        this.bundleUrl = url;
        Thread fetcher = new Thread(() -> {
            try {
                fetch(url);
                main.post(this::showPage);
            } catch (IOException | RuntimeException e) {
                main.post(() -> fail("wx_network_error", String.valueOf(e.getMessage())));
            }
        }, "WXSDKInstance-fetch-" + instanceId);
        fetcher.setDaemon(true);
        fetcher.start();
    }

    /** Renders bundle text already at hand; the bundle URL is taken from options' "bundleUrl" when there. */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        this.pageName = pageName;
        Object url = options == null ? null : options.get("bundleUrl");
        this.bundleUrl = url == null ? null : url.toString();
        main.post(() -> {
            // Any non-empty text counts as a bundle; it is never parsed, so broken script still
            // reports success.
            if (template == null || template.isEmpty()) {
                fail("wx_render_error", "template is empty");
            } else {
                showPage();
            }
        });
    }

    private static void fetch(String url) throws IOException {
        if (url == null) {
            throw new IOException("no bundle url");
        }
        // Only http and https are fetched; a file URL fails here with wx_network_error, where the
        // SDK reads the local file or asset.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            throw new IOException("unsupported bundle url: " + url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Only the status code is checked; the bundle body is never read, so its script is
            // neither run nor shown.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void showPage() {
        if (destroyed) {
            return;
        }
        FrameLayout host = new FrameLayout(context);
        TextView name = new TextView(context);
        name.setText(pageName);
        host.addView(name);
        containerView = host;
        IWXRenderListener l = listener;
        if (l != null) {
            l.onViewCreated(this, host);
            // Reports the display's full size, where the SDK reports the size of the rendered
            // content.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            l.onRenderSuccess(this, dm.widthPixels, dm.heightPixels);
        }
    }

    private void fail(String code, String message) {
        IWXRenderListener l = listener;
        if (!destroyed && l != null) {
            l.onException(this, code, message);
        }
    }

    /** JS gets the new data and re-renders; here the listener is told. */
    public void refreshInstance(Map<String, Object> data) {
        // The data is dropped; only onRefreshSuccess with the display size is sent, and only once
        // a page has shown.
        main.post(() -> {
            IWXRenderListener l = listener;
            if (!destroyed && l != null && containerView != null) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                l.onRefreshSuccess(this, dm.widthPixels, dm.heightPixels);
            }
        });
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        firedEvents.add(new FiredEvent(null, eventName, params));
    }

    public void fireEvent(String elementRef, String type, Map<String, Object> data) {
        firedEvents.add(new FiredEvent(elementRef, type, data));
    }

    public List<FiredEvent> getFiredEvents() {
        return new ArrayList<>(firedEvents);
    }

    /**
     * Calls module.method(args) as the JS bridge does: the module is the one registered under that name (made once per
     * instance), the method the public @JSMethod of that name taking args.length parameters (or more: the missing ones
     * get null); each arg is converted to its parameter type, JSCallbacks are passed as they are. A uiThread method
     * called off the main thread is posted there (and null returned); otherwise it runs here and its result is returned.
     */
    public Object callModule(String module, String method, Object... args) {
        Class<? extends WXModule> clazz = WXSDKEngine.getModule(module);
        if (clazz == null) {
            throw new IllegalArgumentException("module not registered: " + module);
        }
        Object[] given = args == null ? new Object[0] : args;
        Method target = findJSMethod(clazz, method, given.length);
        if (target == null) {
            throw new IllegalArgumentException("no @JSMethod " + module + "." + method + " taking " + given.length + " args");
        }
        WXModule moduleObject = moduleFor(module, clazz);
        Class<?>[] types = target.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = WXReflectionUtils.parseArgument(types[i], i < given.length ? given[i] : null);
        }
        if (target.getAnnotation(JSMethod.class).uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> WXReflectionUtils.invoke(target, moduleObject, values));
            return null;
        }
        return WXReflectionUtils.invoke(target, moduleObject, values);
    }

    private static Method findJSMethod(Class<?> clazz, String name, int argCount) {
        Method best = null;
        for (Method m : clazz.getMethods()) {
            if (m.getAnnotation(JSMethod.class) == null || !m.getName().equals(name)
                    || m.getParameterCount() < argCount) {
                continue;
            }
            if (best == null || m.getParameterCount() < best.getParameterCount()) {
                best = m;
            }
        }
        return best;
    }

    private WXModule moduleFor(String name, Class<? extends WXModule> clazz) {
        synchronized (modules) {
            WXModule module = modules.get(name);
            if (module == null) {
                try {
                    module = clazz.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create module " + name, e);
                }
                module.mWXSDKInstance = this;
                modules.put(name, module);
            }
            return module;
        }
    }

    /** Makes the component registered under type, as the renderer does for a DOM node of that type. */
    @SuppressWarnings("rawtypes")
    public WXComponent createComponent(String type, WXDomObject dom, WXVContainer parent) {
        Class<? extends WXComponent> clazz = WXSDKEngine.getComponent(type);
        if (clazz == null) {
            throw new IllegalArgumentException("component not registered: " + type);
        }
        try {
            if (dom == null) {
                Class<? extends WXDomObject> domClass = WXSDKEngine.getDomObject(type);
                dom = domClass == null ? new WXDomObject() : domClass.getConstructor().newInstance();
            }
            return clazz.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class)
                    .newInstance(this, dom, parent);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create component " + type, e);
        }
    }

    private List<WXModule> modules() {
        synchronized (modules) {
            return new ArrayList<>(modules.values());
        }
    }

    /**
     * Only modules are told here; the SDK also passes the resume on to the rendered components.
     */
    public void onActivityResume() {
        for (WXModule m : modules()) {
            m.onActivityResume();
        }
    }

    /** Tells the modules, then destroys the instance. */
    public void onActivityDestroy() {
        for (WXModule m : modules()) {
            m.onActivityDestroy();
        }
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule m : modules()) {
            m.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** No render callback is made after this; the modules are dropped. */
    public void destroy() {
        destroyed = true;
        listener = null;
        synchronized (modules) {
            modules.clear();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Context getContext() {
        return context;
    }

    public Context getUIContext() {
        return context;
    }

    /** The host view made by the last successful render, else null. */
    public View getContainerView() {
        return containerView;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }
}

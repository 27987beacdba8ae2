/*
 * Base class for the app's fragments that fixes the order of view setup and offers shared UI
 * helpers. onCreateView takes its root view from the subclass through getLayoutRes, and
 * onViewCreated then calls initView, initData and initListener in that order. The status-bar
 * helpers go through UltimateBarX, and initRxBus registers with RxBus, which onDestroy later
 * undoes. startIOSDialogLoading and stopIOSDialogLoading share the loadingDailog field, so at most
 * one dialog is held at a time. getEmptyView builds a placeholder view with a message.
 */
package com.lansazo.business.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.lansazo.business.R;
import com.lansazo.business.widget.LoadingDailog;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public abstract class BaseFragment extends Fragment {
    /**
     * The dialog currently held by this fragment, or null. While it is non-null,
     * startIOSDialogLoading creates no new dialog. stopIOSDialogLoading sets it back to null.
     */
    public LoadingDailog loadingDailog;

    public abstract View getLayoutRes(ViewGroup container);

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass's returned view becomes the fragment root; container is handed over so the
        // subclass can inflate against it, and inflater and savedInstanceState are not used here.
        return getLayoutRes(container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before data is loaded, and listeners are attached last, so initData and
        // initListener can rely on the views that initView prepared.
        initView();
        initData();
        initListener();
    }

    public void initStatusBar() {
        setStatusBar(true);
    }

    /**
     * Only fitWindow follows the flag; the bar colour is always white and light(true) is always
     * applied whatever the flag is.
     */
    public void setStatusBar(boolean mustDarkTextFromM) {
        UltimateBarX.statusBarOnly(this)
                .fitWindow(mustDarkTextFromM)
                .colorRes(R.color.white)
                .light(true)
                .lvlColorRes(R.color.white)
                .apply();
    }


    /**
     * Applies the transparent bar with false, then pads the given view by the status-bar height so
     * its content starts below the bar rather than under it.
     */
    public void setImmerseStatusBar(View view) {
        setImmerseStatusBar(false);
        UltimateBarX.addStatusBarTopPadding(view);
    }

    /**
     * Works on the host activity's window, so requireActivity throws if the fragment is not
     * attached; light() follows the same flag as fitWindow.
     */
    public void setImmerseStatusBar(Boolean mustDarkTextFromM) {
        UltimateBarX.statusBar(requireActivity())
                .fitWindow(mustDarkTextFromM)
                .transparent()
                .light(mustDarkTextFromM)
                .apply();
    }

    public void initRxBus() {
        // Checking first makes repeated initRxBus calls harmless instead of registering the same
        // fragment twice.
        if (!RxBus.get().hasRegistered(this))
            RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check lets fragments that never called initRxBus pass through onDestroy without an
        // unregister call.
        if (RxBus.get().hasRegistered(this))
            RxBus.get().unregister(this);
    }

    public void stopIOSDialogLoading(Activity activity) {
        // When the activity is already finishing, the method returns before loadingDailog is
        // cleared, so the field keeps its dialog.
        if (activity.isFinishing()) {
            return;
        }
        // The field is cleared at once so that a start call made within the next 500 ms creates a
        // new dialog, while this captured local is the one dismissed after the delay.
        LoadingDailog dialog = loadingDailog;
        loadingDailog = null;
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, normally the main thread; the dismiss runs 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    // Checked again because the activity can begin finishing during the 500 ms
                    // delay.
                    if (!activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }, 500);
    }

    public void startIOSDialogLoading(Context context, String tipMsg) {
        LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(context)
                .setMessage(tipMsg)
                .setCancelable(false)
                .setCancelOutside(false);
        // If a dialog is already held, the builder above is dropped and tipMsg is never shown; the
        // held dialog keeps its old message.
        if (loadingDailog == null) {
            loadingDailog = loadBuilder.create();
            // A dialog that create() has just returned is not yet showing, so this check passes on
            // this path.
            if (!loadingDailog.isShowing()) {
                loadingDailog.show();
            }
        }
    }

    public View getEmptyView(String errorTxt) {
        // Inflated with a null parent, so the layout's root layout params are not applied;
        // getActivity must be non-null at this point.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        TextView empty_tv = emptyView.findViewById(R.id.empty_tv);
        // Null or empty errorTxt falls back to the fixed default text; any other value is shown
        // unchanged.
        empty_tv.setText(TextUtils.isEmpty(errorTxt) ? "抱歉，未搜到结果" : errorTxt);
        return emptyView;
    }
}

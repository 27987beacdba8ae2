package com.lansazo.business.http.util;

import android.content.Context;

import com.lansazo.business.adapter.BaseRecycleView;
import com.lansazo.business.exception.ApiException;
import com.lansazo.business.model.UserModel;
import com.lansazo.business.utils.IntentHelper;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * What a failed call of the older version means beyond its toast: no network shows a list's no-network header; an
 * expired login goes back to the login screen.
 */
public class ErrorUils {

    public static void httpError(Throwable e, Context context, BaseRecycleView adapter) {
        // A 401 clears the stored user and goes to login. It takes precedence, so the adapter is
        // left alone.
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            UserModel.getInstance().reset();
            IntentHelper.gotoLoginAct(context, true);
        } else if (adapter != null && e instanceof IOException && !(e instanceof ApiException)) {
            // Only I/O failures that are not an ApiException mark the list as having no network. A
            // null adapter skips this step.
            adapter.setNoNet(true);
        }
    }
}

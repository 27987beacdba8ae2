package com.lansazo.business.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lansazo.business.utils.SPUtil;

/**
 * The merchant logged in through the older version (its login answer), kept across starts in the app's preferences.
 */
public class UserModel {
    private static final String KEY = "old_user";
    private static UserModel instance;
    private Success success;

    public static synchronized UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    /** The kept merchant, or null when nobody is logged in. */
    public UserModel read() {
        String json = (String) SPUtil.get(KEY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        success = new Gson().fromJson(json, UserModel.class).success;
        return this;
    }

    public UserModel setUserVo(UserModel user) {
        success = user.success;
        return this;
    }

    public void save() {
        SPUtil.put(KEY, new Gson().toJson(this));
    }

    public void reset() {
        success = null;
        SPUtil.remove(KEY);
    }

    public Success getSuccess() {
        return success;
    }

    public static class Success {
        private String message;
        private DataBean data;

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String access_token;
            private String mobile;

            public String getAccess_token() {
                return access_token;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}

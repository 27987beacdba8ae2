/*
 * Keeps one shared UserModel whose success part is the logged-in merchant, stored as Gson JSON
 * under the key old_user. save() also copies the access token into the appToken preference, which
 * HttpManager's interceptor reads to set the Authorization header, so a save or reset changes the
 * headers of later requests. readUserNewInfo fetches the merchant through RxRequestApi, saves it,
 * passes its data to UserViewModel and then tells the optional listener. reset() clears the field
 * and both preference keys.
 */
package com.lansazo.business.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lansazo.business.bean.ScopeEntity;
import com.lansazo.business.http.RxRequestApi;
import com.lansazo.business.utils.SPUtil;
import com.lansazo.business.viewModel.UserViewModel;

import java.util.List;

import rx.Subscriber;

/**
 * The merchant logged in through the older version (its login answer), kept across starts in the app's preferences.
 */
public class UserModel {
    private static final String KEY = "old_user";
    /**
     * Created lazily by getInstance and never replaced; read, setUserVo and reset change its
     * success field in place, so every holder of the instance sees the same merchant.
     */
    private static UserModel instance;
    private Success success;

    /**
     * Synchronized so two threads calling it at the same time still end up with one instance.
     */
    public static synchronized UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    /** The kept merchant, or null when nobody is logged in. */
    public UserModel read() {
        // An absent key yields the empty default, which read() treats as nobody logged in.
        String json = (String) SPUtil.get(KEY, "");
        if (TextUtils.isEmpty(json)) {
            // Leaves success as it was, so any merchant already in memory stays set on this
            // instance.
            return null;
        }
        // Parses a whole UserModel and keeps only its success part; Gson skips static fields, so
        // instance and KEY are neither read from nor written to the JSON.
        success = new Gson().fromJson(json, UserModel.class).success;
        // Returns the instance it was called on, now holding the parsed data, so calls can be
        // chained.
        return this;
    }

    public UserModel setUserVo(UserModel user) {
        // Shares the argument's success object instead of copying it.
        success = user.success;
        return this;
    }

    /** Keeps the merchant; its session is the main version's too (one account in both), kept where main keeps it. */
    public void save() {
        // With static fields left out by Gson, the stored JSON holds only success, which is the
        // part read() takes back.
        SPUtil.put(KEY, new Gson().toJson(this));
        // Throws NullPointerException when success or its data is null, and does so after old_user
        // has already been written, so this needs a loaded merchant.
        SPUtil.put("appToken", success.getData().getAccess_token());
    }

    public interface OnUserLoadLister {
        void onCompleted(UserModel model);
    }

    /** Fetches the merchant anew from the backend, keeps it and shows it wherever UserViewModel is bound. */
    public static void readUserNewInfo() {
        readUserNewInfo(null);
    }

    /** As readUserNewInfo(), then tells the listener (if any) the merchant kept. */
    public static void readUserNewInfo(OnUserLoadLister lister) {
        // No scheduler is set here, so onNext runs on whichever thread the returned observable
        // emits on.
        RxRequestApi.getInstance().userInfo().subscribe(new Subscriber<UserModel>() {
            @Override
            public void onNext(UserModel user) {
                // Saving first puts the new token in appToken before the view model or the
                // listener sees the merchant.
                getInstance().setUserVo(user).save();
                // Passes the same DataBean the singleton now holds, so the view model and
                // getInstance() refer to one object.
                UserViewModel.getInstance().setUserData(user.getSuccess().getData());
                if (lister != null) {
                    // Hands over the singleton, which now shares user's data, rather than user
                    // itself.
                    lister.onCompleted(getInstance());
                }
            }

            @Override
            public void onCompleted() {
            }

            // A failure leaves the kept merchant as it was, and the listener is not called.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Clears memory first, then both keys; once appToken is gone, HttpManager's interceptor stops
     * adding an Authorization header.
     */
    public void reset() {
        success = null;
        SPUtil.remove(KEY);
        SPUtil.remove("appToken");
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
            /**
             * The token that save() copies into the appToken preference.
             */
            private String access_token;
            private String mobile;
            private String avatar;
            private String store_name;
            private String owner_name;
            private String building;
            private List<ScopeEntity> scope;
            private List<String> photos;
            /**
             * Balances, weight, assets and points arrive as strings; nothing here adds them up or
             * parses them.
             */
            private String balance;
            private String advance_balance;
            private String special_balance;
            private String exchange_weight;
            private String total_assets;
            private String site_id;
            private String vip;
            private String integral;
            private String coupon_num;

            public String getAccess_token() {
                return access_token;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getOwner_name() {
                return owner_name;
            }

            public String getBuilding() {
                return building;
            }

            public List<ScopeEntity> getScope() {
                return scope;
            }

            public List<String> getPhotos() {
                return photos;
            }

            public String getBalance() {
                return balance;
            }

            public String getAdvance_balance() {
                return advance_balance;
            }

            public String getSpecial_balance() {
                return special_balance;
            }

            public String getExchange_weight() {
                return exchange_weight;
            }

            public String getTotal_assets() {
                return total_assets;
            }

            public String getSite_id() {
                return site_id;
            }

            public String getVip() {
                return vip;
            }

            public String getIntegral() {
                return integral;
            }

            public String getCoupon_num() {
                return coupon_num;
            }
        }
    }
}

/*
 * Gson target for the bank choices; each DataBean holds a name and a picture string and is
 * Serializable, so it can travel in an Intent extra or a Bundle.
 */
package com.lansazo.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * The banks a payout card may belong to.
 */
public class BankListModel {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String name;
            private String picture;

            public String getName() {
                return name;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}

/*
 * Gson target for the card list; data holds one DataBean per card, and a missing data key leaves
 * it null.
 */
package com.lansazo.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * The merchant's payout cards.
 */
public class BankAccountListModel {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Serializable so a single card can be put into an Intent extra or a Bundle; adding a
         * field that is not serializable would break that.
         */
        public static class DataBean implements Serializable {
            private String id;
            private String bank;
            /**
             * A string, so leading zeros and digits beyond the range of long survive decoding.
             */
            private String card_number;
            private String province;
            private String city;
            private String picture;
            private String mobile;

            public String getId() {
                return id;
            }

            public String getBank() {
                return bank;
            }

            public String getCard_number() {
                return card_number;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getPicture() {
                return picture;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}

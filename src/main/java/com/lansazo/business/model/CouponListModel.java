/*
 * Carries a list of coupons under success.data, each with name, amount, condition, end time and
 * status as unparsed strings. Only selected can be changed here; every other field has just a
 * getter.
 */
package com.lansazo.business.model;

import java.util.List;

/**
 * A page of the merchant's coupons; selected marks one chosen in the list.
 */
public class CouponListModel {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String amount;
            private String condition;
            private String end_time;
            private String status;
            /**
             * Defaults to false for each coupon; setSelected(true) on one coupon leaves the others
             * unchanged, so nothing here limits the list to a single selected entry.
             */
            private boolean selected;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getName() {
                return name;
            }

            public String getAmount() {
                return amount;
            }

            public String getCondition() {
                return condition;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}

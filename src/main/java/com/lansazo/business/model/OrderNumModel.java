/*
 * Holds a single object under success.data, not a list, with four counters: two for sale orders
 * and two for recycle orders. The counts are strings, so a caller that does arithmetic or
 * comparisons on them must parse them first. A null success or data passes straight through the
 * getters.
 */
package com.lansazo.business.model;

/**
 * The merchant's order counters.
 */
public class OrderNumModel {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String sale_order_pay;
            private String sale_order_send;
            private String recycle_order_bespeak;
            private String recycle_order_settle;

            public String getSale_order_pay() {
                return sale_order_pay;
            }

            public String getSale_order_send() {
                return sale_order_send;
            }

            public String getRecycle_order_bespeak() {
                return recycle_order_bespeak;
            }

            public String getRecycle_order_settle() {
                return recycle_order_settle;
            }
        }
    }
}

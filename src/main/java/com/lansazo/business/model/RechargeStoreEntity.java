/*
 * Wraps a single order number under success.data; there are no setters, so the getters return the
 * stored string, or null at whichever level is unset.
 */
package com.lansazo.business.model;

/**
 * A recharge order to pay.
 */
public class RechargeStoreEntity {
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
            private String order_no;

            public String getOrder_no() {
                return order_no;
            }
        }
    }
}

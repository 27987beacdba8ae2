/*
 * Carries one page of recycle orders under success.data. Each entry holds id, order number,
 * creation time, type, price, weight, status text and style, and two is_ flags. Every value is a
 * string with only a getter, so numbers, times and flags reach callers unparsed.
 */
package com.lansazo.business.model;

import java.util.List;

/**
 * A page of the merchant's recycle orders.
 */
public class RecycleOrderListModel {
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
            private String id;
            private String order_no;
            private String created_at;
            private String type;
            private String price;
            private String weight;
            private String status_text;
            /**
             * Stored next to status_text rather than derived from it; this class holds no mapping
             * between the two.
             */
            private String status_style;
            /**
             * Both is_ flags are strings, not booleans, so a caller compares their values with
             * equals rather than testing them directly.
             */
            private String is_settlement;
            private String is_exchange;

            public String getId() {
                return id;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getType() {
                return type;
            }

            public String getPrice() {
                return price;
            }

            public String getWeight() {
                return weight;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getStatus_style() {
                return status_style;
            }

            public String getIs_settlement() {
                return is_settlement;
            }

            public String getIs_exchange() {
                return is_exchange;
            }
        }
    }
}

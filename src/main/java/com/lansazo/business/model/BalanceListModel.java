/*
 * Gson target for one page of records: data is that page's array, and each entry keeps amounts,
 * weights and times as the strings the answer sends.
 */
package com.lansazo.business.model;

import java.util.List;

/**
 * A page of the merchant's money or weight records.
 */
public class BalanceListModel {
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
            private String amount;
            private String created_at;
            private String description;
            private String order_no;
            private String order_type_text;
            private String remark;
            /**
             * Both amount and weight are declared on every entry, and whichever key an entry lacks
             * stays null, so check each before parsing.
             */
            private String weight;

            public String getAmount() {
                return amount;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getDescription() {
                return description;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getOrder_type_text() {
                return order_type_text;
            }

            public String getRemark() {
                return remark;
            }

            public String getWeight() {
                return weight;
            }
        }
    }
}

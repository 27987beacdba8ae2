/*
 * Carries one page of sale orders under success.data. Each order holds its scalar fields as
 * strings plus two nested parts: amount, an OrderAmountEntity with the order total, and goods, a
 * list of GoodsEntity. Either nested part is null when unset, so getAmount().getTotal_amount()
 * needs a null check first.
 */
package com.lansazo.business.model;

import java.util.List;

/**
 * A page of the merchant's sale orders (goods bought from the platform).
 */
public class SaleOrderListModel {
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
            private String status;
            private String status_text;
            private String is_exchange;
            /**
             * A stored string; nothing here derives it from goods or checks it against
             * goods.size().
             */
            private String num;
            private OrderAmountEntity amount;
            /**
             * Returned as the stored reference, so edits made through getGoods() change this
             * order.
             */
            private List<GoodsEntity> goods;

            public String getId() {
                return id;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getIs_exchange() {
                return is_exchange;
            }

            public String getNum() {
                return num;
            }

            public OrderAmountEntity getAmount() {
                return amount;
            }

            public List<GoodsEntity> getGoods() {
                return goods;
            }
        }
    }
}

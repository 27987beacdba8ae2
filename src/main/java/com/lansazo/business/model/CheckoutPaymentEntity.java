/*
 * Carries a list of payment methods under success.data; each DataBean has id, code, name, icon,
 * description and recommend as strings, plus the checkSelect flag. The list and every DataBean
 * field have setters, but success has only a getter, so getSuccess() returns null on an instance
 * made with new. Getters hand back the stored references, so changing the list returned by
 * getData() changes this entity.
 */
package com.lansazo.business.model;

import java.util.List;

/**
 * The payment methods; checkSelect marks the one chosen (the setters fill it from the JSON a Weex page hands over).
 */
public class CheckoutPaymentEntity {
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
         * Stores the caller's list itself, not a copy, so later edits to that list show through
         * getData().
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String id;
            private String code;
            private String name;
            private String icon;
            private String description;
            /**
             * Text, not a boolean; nothing here checks or parses its value.
             */
            private String recommend;
            /**
             * Defaults to false, so a method counts as chosen only after setCheckSelect(true);
             * setting one entry leaves the other entries as they are.
             */
            private boolean checkSelect;

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public boolean isCheckSelect() {
                return checkSelect;
            }

            public void setCheckSelect(boolean checkSelect) {
                this.checkSelect = checkSelect;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getRecommend() {
                return recommend;
            }
        }
    }
}

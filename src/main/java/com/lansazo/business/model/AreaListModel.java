/*
 * Gson target for a region list in which data is an array of id and name entries.
 */
package com.lansazo.business.model;

import java.util.List;

/**
 * The regions under a region; select marks the one chosen in the picker.
 */
public class AreaListModel {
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
            private String name;
            /**
             * Stays false unless the JSON carries a select key; setSelect changes it in place on
             * the decoded object.
             */
            private boolean select;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

/*
 * Gson target for {"success":{"data":[{"id":...,"name":...}]}}; ids are kept as strings, and a
 * missing key leaves its field null.
 */
package com.lansazo.business.model;

import java.util.List;

/**
 * The news categories.
 */
public class ArticleCategoryModel {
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

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

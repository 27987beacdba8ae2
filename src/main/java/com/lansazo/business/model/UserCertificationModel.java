/*
 * Wraps one record under success.data with status, name, ID card number and the front and back
 * picture strings. Success must be checked before its data, and data before status, because any
 * level can be null.
 */
package com.lansazo.business.model;

/**
 * The merchant's real-name verification (null data when none was submitted); status "0" pending, "1" approved, "-1" refused.
 */
public class UserCertificationModel {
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
            /**
             * A string, so callers test it with equals; nothing here parses it or rejects values
             * other than the three listed.
             */
            private String status;
            private String name;
            private String id_card;
            private String picture;
            /**
             * Separate from picture; nothing here requires both sides to be set.
             */
            private String picture_back;

            public String getStatus() {
                return status;
            }

            public String getName() {
                return name;
            }

            public String getId_card() {
                return id_card;
            }

            public String getPicture() {
                return picture;
            }

            public String getPicture_back() {
                return picture_back;
            }
        }
    }
}

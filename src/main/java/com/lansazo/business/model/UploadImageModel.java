/*
 * Holds a message and, under data, one image string. Both levels have only getters, so getData()
 * returns null when no data level is set.
 */
package com.lansazo.business.model;

/**
 * The older version's answer to an upload: the stored image's URL.
 */
public class UploadImageModel {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success {
        private String message;
        private DataBean data;

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}

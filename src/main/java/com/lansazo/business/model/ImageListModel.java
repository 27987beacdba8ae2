/*
 * Wraps a list of images under success.data, declared as ArrayList rather than List. Photo and md5
 * have only getters, while title, start and end times, name and path also have setters, so those
 * can be filled in or changed after the list is read.
 */
package com.lansazo.business.model;

import java.util.ArrayList;

/**
 * The start-up ad images; name and path are where one is kept on the phone.
 */
public class ImageListModel {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success {
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String photo;
            /**
             * Kept as text; this class does no hashing or comparison with it.
             */
            private String md5;
            private String title;
            /**
             * Start and end stay unparsed strings; no date format is checked here.
             */
            private String start_at;
            private String end_at;
            private String name;
            /**
             * Set separately from photo; nothing here derives one from the other.
             */
            private String path;

            public String getPhoto() {
                return photo;
            }

            public String getMd5() {
                return md5;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStart_at() {
                return start_at;
            }

            public void setStart_at(String start_at) {
                this.start_at = start_at;
            }

            public String getEnd_at() {
                return end_at;
            }

            public void setEnd_at(String end_at) {
                this.end_at = end_at;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}

/*
 * Gson target for a list answer {"success":{"data":[...]}}: each array element becomes one
 * DataBean, whose snake_case fields match the JSON keys.
 */
package com.lansazo.business.model;

import java.util.List;

/**
 * The merchant's addresses.
 */
public class AddressListModel {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success {
        /**
         * Null when the answer has no data key; an empty array gives an empty list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String contact;
            private String tel;
            private String province;
            private String city;
            private String county;
            private String town;
            private String building;
            private String address;
            /**
             * Kept as text: Gson reads a JSON number or boolean into it as its text, e.g. 1
             * becomes "1" and true becomes "true", so compare strings.
             */
            private String is_default;

            public String getContact() {
                return contact;
            }

            public String getTel() {
                return tel;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }

            public String getTown() {
                return town;
            }

            public String getBuilding() {
                return building;
            }

            public String getAddress() {
                return address;
            }

            public String getIs_default() {
                return is_default;
            }
        }
    }
}

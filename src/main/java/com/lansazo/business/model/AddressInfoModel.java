/*
 * Gson target for an address-detail answer shaped {"success":{"data":{...}}}. There is no
 * @SerializedName, so the field names copy the JSON keys, snake_case included, and renaming one
 * stops it matching. Gson fills the fields by reflection, which is why there are only getters. Any
 * key the answer lacks leaves its field null.
 */
package com.lansazo.business.model;

/**
 * One of the merchant's addresses, as the older version's form edits it.
 */
public class AddressInfoModel {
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
            private String contact;
            private String tel;
            /**
             * Each region level comes as a display name plus an id, e.g. province with
             * province_id, and both are kept as strings.
             */
            private String province;
            private String province_id;
            private String city;
            private String city_id;
            private String county;
            private String county_id;
            private String town;
            private String town_id;
            private String building;
            private String address;
            /**
             * Coordinates are kept as the text the answer sends; a caller that needs numbers
             * parses them, and a null or non-numeric value fails there, not during decoding.
             */
            private String latitude;
            private String longitude;

            public String getContact() {
                return contact;
            }

            public String getTel() {
                return tel;
            }

            public String getProvince() {
                return province;
            }

            public String getProvince_id() {
                return province_id;
            }

            public String getCity() {
                return city;
            }

            public String getCity_id() {
                return city_id;
            }

            public String getCounty() {
                return county;
            }

            public String getCounty_id() {
                return county_id;
            }

            public String getTown() {
                return town;
            }

            public String getTown_id() {
                return town_id;
            }

            public String getBuilding() {
                return building;
            }

            public String getAddress() {
                return address;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}

/*
 * A three-level region tree parsed by Gson, where each level's children key holds the list for the
 * next level down. Every node implements the picker library's IPickerViewData, so a list of nodes
 * can be handed straight to a picker. Each node's getPickerViewText returns its name, so a null
 * name gives a null label.
 */
package com.lansazo.business.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceCityBean implements IPickerViewData {

    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("citycode")
    public String citycode;
    @SerializedName("level")
    public String level;
    @SerializedName("children")
    public List<ChildrenBean> children;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class ChildrenBean implements IPickerViewData {

        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
        @SerializedName("pid")
        public Integer pid;
        @SerializedName("citycode")
        public String citycode;
        @SerializedName("level")
        public String level;
        @SerializedName("children")
        public List<ChildrenBeanDto> childrenBeanDto;

        @Override
        public String getPickerViewText() {
            return name;
        }

        /**
         * Bottom level: it has no children field, so Gson ignores any deeper children in the JSON.
         */
        public static class ChildrenBeanDto implements IPickerViewData {

            @SerializedName("id")
            public Integer id;
            @SerializedName("pid")
            public Integer pid;
            @SerializedName("region")
            public String region;
            @SerializedName("citycode")
            public String citycode;
            @SerializedName("name")
            public String name;
            @SerializedName("level")
            public String level;

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}

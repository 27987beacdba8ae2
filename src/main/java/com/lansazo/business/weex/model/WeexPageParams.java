package com.lansazo.business.weex.model;

import java.io.Serializable;

/**
 * A Weex page to open: its name and its bundle's URL.
 */
public class WeexPageParams implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

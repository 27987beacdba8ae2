package com.lansazo.business.weex.model;

import com.alibaba.fastjson.JSONObject;

import com.lansazo.business.weex.WeexManager;

import java.io.Serializable;

/**
 * A Weex page to open: its name, its bundle's URL and query, how it is loaded (type "local": from the app's assets)
 * its title bar (bar "0": none) and title, and whether it slides in.
 */
public class WeexPageParams implements Serializable {
    /**
     * The setters accept anything and no field is checked.
     */
    private String name;
    private String url;
    private JSONObject query;
    /**
     * The defaults are type "" (not "local"), bar WeexManager.BARTYPE and animate "0" (no slide).
     * name, url, query and title stay null until set.
     */
    private String type = "";
    private String bar = WeexManager.BARTYPE;
    private String title;
    private String animate = "0";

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

    public JSONObject getQuery() {
        return query;
    }

    public void setQuery(JSONObject query) {
        this.query = query;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBar() {
        return bar;
    }

    public void setBar(String bar) {
        this.bar = bar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** "1": the page slides in. */
    public String getAnimate() {
        return animate;
    }

    public void setAnimate(String animate) {
        this.animate = animate;
    }
}

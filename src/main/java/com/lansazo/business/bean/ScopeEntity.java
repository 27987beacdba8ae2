package com.lansazo.business.bean;

import java.io.Serializable;

/**
 * A business scope of the older version's shop profile; check marks it chosen in the scope lists.
 */
public class ScopeEntity implements Serializable {
    /**
     * id and name have no setters here. Only check can change after the object is built.
     */
    private String id;
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

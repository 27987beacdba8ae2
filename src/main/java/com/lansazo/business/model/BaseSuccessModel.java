/*
 * data is declared Object, so Gson builds maps, lists, strings, booleans or doubles, e.g.
 * {"status":"paid"} becomes a Map.
 */
package com.lansazo.business.model;

/**
 * The older version's answer envelope: {"success": {"message": ..., "data": ...}}.
 */
public class BaseSuccessModel {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success {
        private String message;
        private Object data;

        public String getMessage() {
            return message;
        }

        public Object getData() {
            return data;
        }
    }
}

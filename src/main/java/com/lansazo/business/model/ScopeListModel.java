/*
 * Wraps a list of ScopeEntity under success.data; UserModel's DataBean keeps the same element type
 * in its scope field.
 */
package com.lansazo.business.model;

import com.lansazo.business.bean.ScopeEntity;

import java.util.List;

/**
 * The business scopes the backend offers.
 */
public class ScopeListModel {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success {
        private List<ScopeEntity> data;

        public List<ScopeEntity> getData() {
            return data;
        }
    }
}

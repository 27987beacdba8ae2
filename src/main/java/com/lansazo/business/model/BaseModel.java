package com.lansazo.business.model;

/**
 * The older version's answer envelope where only its message is read.
 */
public class BaseModel {
    /**
     * This reuses BaseSuccessModel's Success, so data is parsed too but never read here.
     */
    private BaseSuccessModel.Success success;

    public BaseSuccessModel.Success getSuccess() {
        return success;
    }
}

package com.lansazo.business.exception;

import java.io.IOException;

/**
 * A refusal of the older version's backend (HTTP 400 with its message and code), or its 404/500.
 */
public class ApiException extends IOException {
    /**
     * An IOException, so an OkHttp interceptor may throw it and the call fails with it.
     */
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

/**
 * Stand-in for the ad SDK's ErrorInfo: the code and message of a failed show (stubs/, not the real SDK).
 */
package com.obraren.sceneadsdk.adcore.core.bean;

public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}

/* Stand-in for the LeanCloud SDK's AVException (see AVOSCloud): a failed cloud call. */
package com.avos.avoscloud;

public class AVException extends Exception {
    /**
     * Carries only a message and a cause, with no error code, unlike the SDK's AVException, whose
     * getCode() reports one.
     */
    public AVException(String message, Throwable cause) {
        super(message, cause);
    }
}

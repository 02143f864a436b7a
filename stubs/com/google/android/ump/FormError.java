// Stand-in for UMP's FormError: a consent update or form error.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(int errorCode, String message) {
        // errorCode is dropped, so there is no getErrorCode() as on UMP's FormError.
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

// Stand-in for Google Mobile Ads (not served here): the members this app calls, no ad service.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Stand-in for Google Mobile Ads' AdRequest: a request with no targeting, which no ad server
 * answers here.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

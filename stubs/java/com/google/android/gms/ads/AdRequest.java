// Stand-in for Google Mobile Ads' AdRequest (not served here): an empty request; only the builder the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

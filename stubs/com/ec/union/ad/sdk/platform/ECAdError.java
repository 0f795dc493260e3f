// Stand-in for the EC union SDK's ad error.
package com.ec.union.ad.sdk.platform;

public class ECAdError {
    private final String message;

    public ECAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ECAdError: " + message;
    }
}

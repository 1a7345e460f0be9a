/* Stand-in for the union SDK's ad error: a message. */
package com.ec.union.ad.sdk.platform;

public class ECAdError {

    private final String message;

    public ECAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}

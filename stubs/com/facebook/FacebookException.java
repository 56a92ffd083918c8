/*
 * Stand-in for Facebook's share SDK, which can't be had here.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

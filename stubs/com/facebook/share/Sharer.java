/*
 * Stand-in for Facebook's share SDK, which can't be had here.
 */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}

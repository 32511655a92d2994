/*
 * Stand-in for ExoPlayer 2's PlaybackException (not served): why loading a track failed.
 */
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
    /** The HTTP status when the server answered the download with an error, else 0. */
    public final int errorCode;

    /**
     * ExoPlayer's errorCode is one of its ERROR_CODE_ constants, not an HTTP status as here.
     */
    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}

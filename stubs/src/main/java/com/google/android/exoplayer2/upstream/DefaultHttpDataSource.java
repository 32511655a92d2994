/*
 * Stand-in for ExoPlayer 2's DefaultHttpDataSource (not served): fetches a track over HTTP with
 * HttpURLConnection.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSource implements DataSource {

    /** The server answered with a status other than 2xx. */
    public static final class InvalidResponseCodeException extends IOException {
        /**
         * ExoPlayer declares this exception as HttpDataSource.InvalidResponseCodeException, which
         * also carries the response headers.
         */
        public final int responseCode;

        InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
        }
    }

    private final String userAgent;
    private final boolean allowCrossProtocolRedirects;

    private DefaultHttpDataSource(String userAgent, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        URL url = new URL(uri.toString());
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            // Both timeouts are fixed at 8 s, which is also ExoPlayer's default; ExoPlayer's
            // Factory can change them with setConnectTimeoutMs and setReadTimeoutMs, which this
            // stub lacks.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (code >= 300 && code <= 308 && location != null && redirects < 20) {
                connection.disconnect();
                URL next = new URL(url, location);
                if (!allowCrossProtocolRedirects && !next.getProtocol().equals(url.getProtocol())) {
                    throw new IOException("Cross-protocol redirect to " + next);
                }
                url = next;
                continue;
            }
            if (code < 200 || code > 299) {
                connection.disconnect();
                throw new InvalidResponseCodeException(code);
            }
            return connection.getInputStream();
        }
    }

    public static final class Factory implements DataSource.Factory {
        private String userAgent;
        private boolean allowCrossProtocolRedirects;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setAllowCrossProtocolRedirects(boolean allowCrossProtocolRedirects) {
            this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
            return this;
        }

        @Override
        public DataSource createDataSource() {
            return new DefaultHttpDataSource(userAgent, allowCrossProtocolRedirects);
        }
    }
}

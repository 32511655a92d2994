/*
 * Stand-in for ExoPlayer 2's DefaultDataSource (not served): http and https addresses go to the
 * given HTTP source, any other address is read as a local file.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {
    private final DataSource http;

    private DefaultDataSource(DataSource http) {
        this.http = http;
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return http.open(uri);
        }
        // ExoPlayer opens asset, content and data URIs itself; here, as files.
        return new FileDataSource().open(uri);
    }

    public static final class Factory implements DataSource.Factory {
        private final DataSource.Factory baseDataSourceFactory;

        public Factory(Context context, DataSource.Factory baseDataSourceFactory) {
            this.baseDataSourceFactory = baseDataSourceFactory;
        }

        @Override
        public DataSource createDataSource() {
            return new DefaultDataSource(baseDataSourceFactory.createDataSource());
        }
    }
}

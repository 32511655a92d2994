/*
 * Stand-in for ExoPlayer 2's FileDataSource (not served): reads a local file.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileDataSource implements DataSource {

    @Override
    public InputStream open(Uri uri) throws IOException {
        // Always reads from byte 0; ExoPlayer's reads requested ranges.
        return new FileInputStream(uri.getPath());
    }

    public static final class Factory implements DataSource.Factory {
        @Override
        public DataSource createDataSource() {
            return new FileDataSource();
        }
    }
}

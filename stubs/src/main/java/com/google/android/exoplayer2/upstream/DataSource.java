/*
 * Stand-in for ExoPlayer 2's DataSource (not served): where the stand-in player reads a track's
 * bytes from.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    /** Opens the resource at uri; the caller closes the stream. */
    InputStream open(Uri uri) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}

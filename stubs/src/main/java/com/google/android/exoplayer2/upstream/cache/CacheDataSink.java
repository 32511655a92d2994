/*
 * Stand-in for ExoPlayer 2's CacheDataSink (not served): writes what the upstream source delivers
 * into a SimpleCache.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CacheDataSink {
    private final SimpleCache cache;
    private final int bufferSize;

    private CacheDataSink(SimpleCache cache, int bufferSize) {
        this.cache = cache;
        this.bufferSize = bufferSize;
    }

    /** Copies in to the end as the cached copy of key. */
    void write(String key, InputStream in) throws IOException {
        // Writes one whole file per key and pulls the bytes from the stream itself. ExoPlayer's
        // sink is fed by write calls and splits the data into fragments.
        File file = cache.startFile();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[bufferSize];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        cache.commitFile(key, file);
    }

    public static final class Factory {
        private SimpleCache cache;
        private int bufferSize = 20 * 1024;

        public Factory setCache(SimpleCache cache) {
            this.cache = cache;
            return this;
        }

        public Factory setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        CacheDataSink createDataSink() {
            return new CacheDataSink(cache, bufferSize);
        }
    }
}

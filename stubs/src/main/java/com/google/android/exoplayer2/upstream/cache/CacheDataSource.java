/*
 * Stand-in for ExoPlayer 2's CacheDataSource (not served): reads a track from the SimpleCache when
 * it is there; otherwise fetches it from upstream into the cache through the sink, then reads the
 * cached copy.
 */
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class CacheDataSource implements DataSource {
    /** Wait while another reader is filling the same key, instead of reading around the cache. */
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    /** Read from upstream when the cached copy cannot be read. */
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    private final SimpleCache cache;
    private final DataSource upstream;
    private final DataSource cacheRead;
    private final CacheDataSink cacheWrite;
    private final int flags;

    private CacheDataSource(Factory factory) {
        cache = factory.cache;
        // All three factories must be set, or this throws NullPointerException. ExoPlayer's
        // Factory defaults the cache reader to FileDataSource.Factory and builds its CacheDataSink
        // itself.
        upstream = factory.upstreamFactory.createDataSource();
        cacheRead = factory.cacheReadFactory.createDataSource();
        cacheWrite = factory.cacheWriteFactory.createDataSink();
        flags = factory.flags;
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        String key = uri.toString();
        if (!cache.lock(key, (flags & FLAG_BLOCK_ON_CACHE) != 0)) {
            return upstream.open(uri);
        }
        try {
            File cached = cache.getCachedFile(key);
            if (cached != null) {
                try {
                    return cacheRead.open(Uri.fromFile(cached));
                } catch (IOException e) {
                    if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) {
                        throw e;
                    }
                    return upstream.open(uri);
                }
            }
            // The whole resource is downloaded into the cache before any of it can be read.
            // ExoPlayer's CacheDataSource copies upstream bytes into the cache while returning
            // them.
            try (InputStream in = upstream.open(uri)) {
                cacheWrite.write(key, in);
            }
            return cacheRead.open(Uri.fromFile(cache.getCachedFile(key)));
        } finally {
            cache.unlock(key);
        }
    }

    public static final class Factory implements DataSource.Factory {
        private SimpleCache cache;
        private DataSource.Factory upstreamFactory;
        private DataSource.Factory cacheReadFactory;
        private CacheDataSink.Factory cacheWriteFactory;
        private int flags;

        public Factory setCache(SimpleCache cache) {
            this.cache = cache;
            return this;
        }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstreamFactory) {
            this.upstreamFactory = upstreamFactory;
            return this;
        }

        public Factory setCacheReadDataSourceFactory(DataSource.Factory cacheReadFactory) {
            this.cacheReadFactory = cacheReadFactory;
            return this;
        }

        public Factory setCacheWriteDataSinkFactory(CacheDataSink.Factory cacheWriteFactory) {
            this.cacheWriteFactory = cacheWriteFactory;
            return this;
        }

        public Factory setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        @Override
        public DataSource createDataSource() {
            return new CacheDataSource(this);
        }
    }
}

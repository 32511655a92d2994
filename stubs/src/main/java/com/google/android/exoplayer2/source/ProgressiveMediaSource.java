/*
 * Stand-in for ExoPlayer 2's ProgressiveMediaSource (not served): reads a WAV file through its data
 * source and takes the duration from the file's header.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ProgressiveMediaSource implements MediaSource {
    private final DataSource dataSource;
    private final MediaItem mediaItem;

    private ProgressiveMediaSource(DataSource dataSource, MediaItem mediaItem) {
        this.dataSource = dataSource;
        this.mediaItem = mediaItem;
    }

    /**
     * Reads only WAV, and only to return its duration in milliseconds: the data chunk size divided
     * by the fmt byte rate. ExoPlayer's ProgressiveMediaSource has no load method and reads many
     * container formats through its extractors.
     */
    @Override
    public long load() throws IOException {
        try (InputStream in = dataSource.open(mediaItem.getUri())) {
            DataInputStream data = new DataInputStream(in);
            String riff = tag(data);
            data.skipNBytes(4);
            if (!riff.equals("RIFF") || !tag(data).equals("WAVE")) {
                throw new IOException("Not a WAV file: " + mediaItem.getUri());
            }
            long byteRate = 0;
            while (true) {
                String id = tag(data);
                long size = Integer.reverseBytes(data.readInt()) & 0xFFFFFFFFL;
                if (id.equals("data")) {
                    if (byteRate <= 0) {
                        throw new IOException("WAV data before its format");
                    }
                    return size * 1000 / byteRate;
                }
                if (id.equals("fmt ")) {
                    data.skipNBytes(8);
                    byteRate = Integer.reverseBytes(data.readInt()) & 0xFFFFFFFFL;
                    size -= 12;
                }
                data.skipNBytes(size + (size & 1));
            }
        }
    }

    private static String tag(DataInputStream data) throws IOException {
        byte[] tag = new byte[4];
        data.readFully(tag);
        return new String(tag, StandardCharsets.US_ASCII);
    }

    public static final class Factory implements MediaSource.Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(dataSourceFactory.createDataSource(), mediaItem);
        }
    }
}

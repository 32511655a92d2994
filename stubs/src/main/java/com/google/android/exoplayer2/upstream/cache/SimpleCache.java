/*
 * Stand-in for ExoPlayer 2's SimpleCache (not served): a folder holding one file per cache key (the
 * track's address), trimmed by its evictor after each write.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class SimpleCache {
    private final File cacheDir;
    private final LeastRecentlyUsedCacheEvictor evictor;
    private final Set<String> lockedKeys = new HashSet<>();

    /**
     * ExoPlayer's SimpleCache throws when a second instance opens the same folder; this one does
     * not check.
     */
    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }

    private File fileFor(String key) {
        return new File(cacheDir, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)) + ".v");
    }

    /** The cached copy of key, marked as just used, or null. */
    synchronized File getCachedFile(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    /** Takes key for one reader; when another holds it, waits if block, else returns false. */
    synchronized boolean lock(String key, boolean block) throws InterruptedIOException {
        while (lockedKeys.contains(key)) {
            if (!block) {
                return false;
            }
            try {
                wait();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
        lockedKeys.add(key);
        return true;
    }

    synchronized void unlock(String key) {
        lockedKeys.remove(key);
        notifyAll();
    }

    /** A new file in the cache folder to write key's bytes to; makes the folder first (it may be cleared at any time). */
    File startFile() throws IOException {
        cacheDir.mkdirs();
        return File.createTempFile("write", ".tmp", cacheDir);
    }

    /** Makes a fully written file the cached copy of key. */
    synchronized void commitFile(String key, File written) throws IOException {
        if (!written.renameTo(fileFor(key))) {
            written.delete();
            throw new IOException("Cannot commit " + written);
        }
        evictor.evict(cacheDir.listFiles((dir, name) -> name.endsWith(".v")));
    }
}

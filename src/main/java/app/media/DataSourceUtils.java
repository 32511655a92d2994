/*
 * Reports no response headers for any DataSource by returning the shared immutable empty map,
 * without reading the source.
 */
package app.media;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceUtils {
    public static Map emptyResponseHeaders(DataSource source) {
        return Collections.emptyMap();
    }
}

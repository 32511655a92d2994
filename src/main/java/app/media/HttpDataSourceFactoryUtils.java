/*
 * Builds a DataSource by calling createDataSource on the given HttpDataSource.Factory; a null
 * factory throws NullPointerException.
 */
package app.media;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpDataSourceFactoryUtils {
    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}

/*
 * Returns the given Uri as it is, without consulting the resolver.
 */
package app.media;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ResolvingDataSource;

public final class ResolverUtils {
   public static Uri resolveReportedUri(ResolvingDataSource.Resolver resolver, Uri uri) {
      return uri;
   }
}

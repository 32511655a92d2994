/*
 * Reports no ad views for any AdViewProvider by returning Guava's empty immutable list, without
 * querying the provider.
 */
package app.ui.ads;

import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class AdViewProviderHelper {
    public static List emptyAdViews(AdViewProvider provider) {
        return ImmutableList.of();
    }
}

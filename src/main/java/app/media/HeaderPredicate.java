/*
 * Supplies Guava predicates whose test is chosen by a kind fixed at construction. Kinds 0 and 1
 * pass a String or a Map.Entry to the static helpers c and b on ExoPlayer's
 * DefaultHttpDataSource.NullFilteringHeadersMap. Kind 2 and above go through matchesHeader.
 */
package app.media;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.common.base.Predicate;

import java.util.Map;

public final class HeaderPredicate implements Predicate {
    public static final HeaderPredicate NON_NULL_KEY = new HeaderPredicate(0);
    public static final HeaderPredicate NON_NULL_ENTRY = new HeaderPredicate(1);
    public static final HeaderPredicate HEADER_NAME_CHECK = new HeaderPredicate(2);

    public final int kind;

    public HeaderPredicate(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Serves kind 2 and any unlisted kind; a value that is not a String throws ClassCastException.
     */
    private boolean matchesHeader(Object value) {
        return HeaderMatcher.matches((String)value);
    }

    @Override
    public final boolean apply(Object value) {
        switch (this.kind) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.c((String) value);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((java.util.Map.Entry) value);
            default:
                return matchesHeader(value);
        }
    }
}

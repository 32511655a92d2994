/*
 * Appends UMLogUtils.makeUrl(url) to the given builder, so the caller's builder is changed, and
 * returns its full text with any earlier content included.
 */
package app.log.url;

import com.umeng.commonsdk.debug.UMLogUtils;

public final class UrlLogBuilder {
    public static String appendUrl(String url, StringBuilder builder) {
        builder.append(UMLogUtils.makeUrl(url));
        return builder.toString();
    }
}

/*
 * Part of stubs.apiserver, a replacement for the company's HTTP API server, which cannot be had.
 * A minimal multipart/form-data parser (RFC 7578) for the log upload endpoint.
 */
package stubs.apiserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    /** One body part: its form field name, file name (null for plain fields) and exact bytes. */
    record Part(String name, String filename, byte[] content) { }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|[^;\\s]+)");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|;)\\s*filename=\"([^\"]*)\"");

    private Multipart() { }

    /** The boundary parameter of a multipart Content-Type, or null if it is not multipart/form-data. */
    static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            return null;
        }
        Matcher m = BOUNDARY.matcher(contentType);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(1)) : null;
    }

    /** Splits a multipart body into its parts; throws IllegalArgumentException if it is malformed. */
    static List<Part> parse(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlfDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) {
            throw new IllegalArgumentException("no multipart boundary in body");
        }
        pos += delimiter.length;
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return parts; // closing delimiter
            }
            int lineEnd = indexOf(body, new byte[] {'\r', '\n'}, pos);
            int hEnd = indexOf(body, headerEnd, pos);
            if (lineEnd < 0 || hEnd < 0) {
                throw new IllegalArgumentException("truncated multipart part headers");
            }
            String headers = new String(body, lineEnd + 2, Math.max(0, hEnd - lineEnd - 2), StandardCharsets.UTF_8);
            int contentStart = hEnd + 4;
            int contentEnd = indexOf(body, crlfDelimiter, contentStart);
            if (contentEnd < 0) {
                throw new IllegalArgumentException("multipart part without closing boundary");
            }
            String disposition = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon >= 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals("content-disposition")) {
                    disposition = line.substring(colon + 1).trim();
                }
            }
            String name = find(NAME, disposition);
            String filename = find(FILENAME, disposition);
            parts.add(new Part(name, filename, Arrays.copyOfRange(body, contentStart, contentEnd)));
            pos = contentEnd + crlfDelimiter.length;
        }
    }

    private static String find(Pattern p, String s) {
        if (s == null) {
            return null;
        }
        Matcher m = p.matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

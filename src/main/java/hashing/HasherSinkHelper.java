/*
 * Static helpers that feed one value at a time into a Guava Hasher and return the result as a
 * PrimitiveSink, so callers can chain further puts. The hash depends on both the order and the
 * kind of the puts. Callers must repeat the same sequence of puts to get matching hashes.
 */
package hashing;

import com.google.common.hash.Hasher;
import com.google.common.hash.PrimitiveSink;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class HasherSinkHelper {
    public static PrimitiveSink putBoolean(Hasher hasher, boolean value) {
        return hasher.putBoolean(value);
    }

    public static PrimitiveSink putByte(Hasher hasher, byte value) {
        return hasher.putByte(value);
    }

    public static PrimitiveSink putByteBuffer(Hasher hasher, ByteBuffer buffer) {
        // Guava reads the buffer's remaining bytes and leaves its position at its limit
        // afterwards.
        return hasher.putBytes(buffer);
    }

    public static PrimitiveSink putBytes(Hasher hasher, byte[] bytes) {
        return hasher.putBytes(bytes);
    }

    /**
     * The offset and length must lie within the array, or Guava throws IndexOutOfBoundsException.
     */
    public static PrimitiveSink putBytesRange(Hasher hasher, byte[] bytes, int offset, int length) {
        return hasher.putBytes(bytes, offset, length);
    }

    public static PrimitiveSink putChar(Hasher hasher, char value) {
        return hasher.putChar(value);
    }

    public static PrimitiveSink putDouble(Hasher hasher, double value) {
        return hasher.putDouble(value);
    }

    public static PrimitiveSink putFloat(Hasher hasher, float value) {
        return hasher.putFloat(value);
    }

    public static PrimitiveSink putInt(Hasher hasher, int value) {
        return hasher.putInt(value);
    }

    public static PrimitiveSink putLong(Hasher hasher, long value) {
        return hasher.putLong(value);
    }

    public static PrimitiveSink putShort(Hasher hasher, short value) {
        return hasher.putShort(value);
    }

    /**
     * Encodes the text with the charset before hashing, unlike putUnencodedChars, which feeds each
     * char as putChar would.
     */
    public static PrimitiveSink putString(Hasher hasher, CharSequence input, Charset charset) {
        return hasher.putString(input, charset);
    }

    public static PrimitiveSink putUnencodedChars(Hasher hasher, CharSequence input) {
        return hasher.putUnencodedChars(input);
    }
}

/*
 * Replacement for the unserved Decoder.CharacterEncoder (a copy of the old sun.misc encoder API):
 * only encode(byte[]) is called.
 */
package Decoder;

public abstract class CharacterEncoder {
    public abstract String encode(byte[] data);
}

/*
 * Replacement for the unserved Decoder.BASE64Encoder over java.util.Base64. Like the sun.misc
 * encoder it mimics, output lines are broken after 76 characters.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder extends CharacterEncoder {
    @Override
    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(data);
    }
}

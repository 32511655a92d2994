/*
 * Boxes the char at index i and returns whatever f gives for it. charAt requires i to be from 0 to
 * length - 1.
 */
package app.text;

import kotlin.jvm.functions.Function1;

public final class CharSequenceMapper {

    public static Object mapChar(final CharSequence s, final int i, final Function1 f) {
        return f.invoke(Character.valueOf(s.charAt(i)));
    }
}

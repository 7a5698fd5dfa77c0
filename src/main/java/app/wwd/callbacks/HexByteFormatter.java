/*
 * A Kotlin one-argument function that turns a number into a two-digit lowercase hex string. The
 * two shared instances differ only in kind, and every branch of toHex formats the same way.
 */
package app.wwd.callbacks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

/**
 * Lambda that formats a byte as hex string.
 */
public final class HexByteFormatter extends Lambda implements Function1 {
    public static final HexByteFormatter hexFormatter = new HexByteFormatter(0);
    public static final HexByteFormatter hexFormatterAlt = new HexByteFormatter(1);

    public final int kind;

    public HexByteFormatter(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object param) {
        // The argument must be a Number; it is narrowed to a byte first, so 300 becomes 44 and
        // prints "2c", and -1 prints "ff".
        return toHex(((Number) param).byteValue());
    }

    public final String toHex(byte b) {
        switch (kind) {
            case 0:
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            case 1:
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            default:
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
        }
    }
}

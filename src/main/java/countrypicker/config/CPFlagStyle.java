/*
 * Three shared SizeMode instances with no state of their own, told apart only by identity.
 */
package countrypicker.config;

import shared.SizeMode;

public final class CPFlagStyle extends SizeMode {
    public static final CPFlagStyle defaultStyle = new CPFlagStyle();
    public static final CPFlagStyle roundStyle = new CPFlagStyle();
    public static final CPFlagStyle squareStyle = new CPFlagStyle();
}

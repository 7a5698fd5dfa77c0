/*
 * FlagProvider subclass whose only added state is an enabled flag fixed at false.
 */
package app.base;

import shared.FlagProvider;

public final class FlaggedBase extends FlagProvider {

    public final boolean enabled = false;
}

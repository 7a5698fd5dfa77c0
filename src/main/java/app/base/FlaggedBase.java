package app.base;

import app.common.BaseFlag;

/**
 * Always reports disabled; the field is final and set to false, so no subclass or caller can turn
 * it on.
 */
public final class FlaggedBase extends BaseFlag {

    public final boolean enabled = false;
}

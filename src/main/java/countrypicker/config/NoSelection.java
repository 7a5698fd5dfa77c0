/*
 * Initial selection meaning nothing is preselected, shared as one instance.
 */
package countrypicker.config;

public final class NoSelection extends InitialSelection {
    public static final NoSelection instance = new NoSelection();
}

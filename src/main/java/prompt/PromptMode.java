/*
 * Three fixed instances used as distinct markers; with no fields and no equals override, they are
 * compared by identity.
 */
package prompt;

public final class PromptMode {
  public static final PromptMode PRIMARY = new PromptMode();

  public static final PromptMode SECONDARY = new PromptMode();

  public static final PromptMode TERTIARY = new PromptMode();
}

// Stand-in for the hbb20 country picker's CPViewConfig.InitialSelection (base of the initial selection kinds), which no served library has.
package countrypicker.config;

/** How a picker chooses its first country: none, detected, or a given code. */
public abstract class InitialSelection {
}

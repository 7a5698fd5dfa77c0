// Stand-in for the hbb20 country picker's CPFlagProvider (base of the flag providers), which no served library has.
package shared;

/** Base of the ways a picker shows a country's flag. */
public abstract class FlagProvider {
}

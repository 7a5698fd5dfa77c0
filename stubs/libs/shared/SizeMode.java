// Stand-in for the hbb20 country picker's SizeMode (the dialog's size style base class), which no served library has.
package shared;

/** Base of the dialog size styles. */
public abstract class SizeMode {
}

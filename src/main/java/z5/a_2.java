/*
 * Declares four constants, each carrying a fixed integer in r.
 */
package z5;

public enum a_2 {
	L(0x1),
	M(0x0),
	Q(0x3),
	H(0X2);
	public final int r;
	private a_2(int r) {
		this.r = r;
	}

}

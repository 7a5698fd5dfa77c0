/*
 * Builds a static int table sized by ArrayHelper.values(10), zero everywhere except entry 6
 * holding 1 and entry 5 holding 2.
 */
package app.callano;

import app.util.ArrayHelper;

public abstract class IndexTable {
    public static final int[] buttonIndexes;

    static {
        int[] indexes = new int[ArrayHelper.values(10).length];
        indexes[6] = 1;
        indexes[5] = 2;
        buttonIndexes = indexes;
    }
}

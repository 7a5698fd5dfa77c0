package analytics;

/**
 * Shared toString tails of the model classes: appends the last value and the closing text, then
 * returns the whole string.
 */
public final class AnalyticsHelper {

    /**
     * A null value is appended as "null". The returned string holds everything already in sb.
     */
    public static String finishWithString(StringBuilder sb, String value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String finishWithNumber(StringBuilder sb, short value, String end) {
        // Appended as a decimal number, e.g. -5 as "-5".
        sb.append((int) value);
        sb.append(end);
        return sb.toString();
    }
}

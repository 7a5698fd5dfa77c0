package text;

/**
 * Shared toString tail: appends the value and the closing text, then returns the whole string.
 */
public final class StringHelpers {

    /**
     * sb keeps everything appended, so a second call on the same builder adds a second tail.
     */
    public static String appendAndBuild(StringBuilder sb, String value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}

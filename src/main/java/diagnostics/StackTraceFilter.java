/*
 * Contract for turning one stack trace element array into a filtered one.
 */
package diagnostics;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] source);
}

/*
 * Two-valued choice between making a call and skipping it.
 */
package unnamed;

public enum CallMode {
    CALL,
    SKIP
}

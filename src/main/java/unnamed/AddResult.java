/*
 * Four possible outcomes of an attempt to add something.
 */
package unnamed;

public enum AddResult {
    ADDED,
    ALREADY_ADDED,
    DECLINED,
    UNSUPPORTED
}

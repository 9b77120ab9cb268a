/*
 * Adds nothing to BaseEntry; it is simply a final, concrete BaseEntry type.
 */
package unnamed;

public final class DefaultEntry extends BaseEntry {}

// Stand-in for a sealed-class base of an undetermined library: only the members Ramblr calls.
package unnamed;

public abstract class BaseEntry {
}

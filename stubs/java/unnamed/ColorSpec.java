// Stand-in for a sealed colour-spec base of an undetermined library: only the members Ramblr calls.
package unnamed;

public abstract class ColorSpec {
}

// Stand-in for a sealed setting base of an undetermined library: only the members Ramblr calls.
package unnamed;

public abstract class Setting {
}

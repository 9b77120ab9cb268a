// Stand-in for WorkManager's WorkTag entity: only the members Ramblr calls.
package unnamed;

public final class TagEntry {
}

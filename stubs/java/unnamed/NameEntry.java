// Stand-in for WorkManager's WorkName entity: only the members Ramblr calls.
package unnamed;

public final class NameEntry {
}

// Stand-in for WorkManager's CleanupCallback (a RoomDatabase.Callback): only the members Ramblr calls.
package unnamed;

public final class DatabaseOpenCallback {
}

// Stand-in for Room's RoomDatabase.JournalMode: only the members Ramblr calls.
package unnamed;

public enum JournalingMode {
    TRUNCATE,
    WRITE_AHEAD_LOGGING
}

// Stand-in for the Room query lambda of WorkSpecDao that counts unfinished workers with content URI triggers.
package unnamed;

public final class ContentUriTriggerCountQuery implements ResultCallback {
    public ContentUriTriggerCountQuery(byte kind) {
    }

    /** The number of WorkSpec rows with triggers whose state is not SUCCEEDED, FAILED or CANCELLED. */
    @Override
    public Object invoke(Object connection) {
        DbStatement statement = ((DbConnection) connection).prepare(
                "SELECT COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)");
        try {
            statement.step();
            return (int) statement.getLong(0);
        } finally {
            statement.close();
        }
    }
}

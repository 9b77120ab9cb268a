// Stand-in for androidx.sqlite's SQLiteStatement: only the members Ramblr calls.
package unnamed;

public interface DbStatement extends AutoCloseable {
    void bindLong(int index, long value);

    void bindText(int index, String value);

    void bindBlob(int index, byte[] value);

    /** Runs the statement up to the next row; false once there are no more rows. */
    boolean step();

    long getLong(int column);

    String getText(int column);

    byte[] getBlob(int column);

    @Override
    void close();
}

// Stand-in for kotlinx.coroutines.channels.BufferOverflow.
package unnamed;

public enum he {
    SUSPEND,
    DROP_OLDEST
}

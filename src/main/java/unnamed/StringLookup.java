package unnamed;

import java.util.List;
import java.util.Objects;

public final class StringLookup {
    public final BaseDatabase store;
    public final RequestOptions options = new RequestOptions((byte)0);

    public StringLookup(BaseDatabase store) {
        super();
        this.store = store;
    }

    /**
     * Runs the lookup action through RoomTasks; a null query throws before any work is
     * done.
     */
    public final List lookup(String query) {
        Objects.requireNonNull(query);
        LookupAction action = new LookupAction(query, (byte)1);
        return (List) RoomTasks.execute(this.store, true, false, action);
    }
}

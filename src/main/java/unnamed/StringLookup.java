package unnamed;

import java.util.List;

public final class StringLookup {
    public final BaseDatabase store;
    public final RequestOptions cache = new RequestOptions((byte)0);

    public StringLookup(BaseDatabase store) {
        super();
        this.store = store;
    }

    /**
     * Runs the lookup action through RoomTasks; a null query fails at getClass before any work is
     * done.
     */
    public final List lookup(String query) {
        query.getClass();
        LookupAction action = new LookupAction(query, (byte)1);
        return (List) RoomTasks.execute(this.store, true, false, action);
    }
}

package unnamed;

/**
 * Abstract database type whose subclasses supply the events DAO and the store DAO.
 */
public abstract class DataStoreBase extends BaseDatabase {
    public abstract EventsDao getEvents();

    public abstract StoreDao getStore();
}

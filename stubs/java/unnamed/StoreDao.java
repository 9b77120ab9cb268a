// Stand-in for a Room DAO of an undetermined library database: only the members Ramblr calls.
package unnamed;

public interface StoreDao {
}

/*
 * Holds a database together with a RequestOptions object created in the constructor.
 */
package unnamed;

public final class ProviderHolder {
    public final BaseDatabase database;
    public final RequestOptions options;

    public ProviderHolder(BaseDatabase database) {
        this.database = database;
        this.options = new RequestOptions((byte) 2);
    }
}

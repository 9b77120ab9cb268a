/*
 * Context element constructed with a given key, alongside a shared TaggedKey constant.
 */
package unnamed;

public final class ContextElement extends Base {
   public static final TaggedKey KEY = new TaggedKey((byte)27);

   public ContextElement(ContextKey key) {
      super(key);
   }
}

/*
 * Wraps one byte setting value, truncating the int argument, so 300 becomes 44.
 */
package unnamed;

public final class ByteSetting extends Setting {
   public final byte value;

   public ByteSetting(int value) {
      this.value = (byte) value;
   }
}

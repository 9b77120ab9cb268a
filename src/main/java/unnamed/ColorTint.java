/*
 * Holds one colour value; the no-argument constructor uses a fixed default.
 */
package unnamed;

public final class ColorTint extends ColorSpec {
    public final int color;

    public ColorTint() {
        this(-256);
    }

    public ColorTint(int color) {
        this.color = color;
    }
}

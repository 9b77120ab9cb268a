package unnamed;

/**
 * Appearance of the floating ring: size in dp, custom icon, colours (null = default) and alpha.
 */
public final class OverlayStyle {
    public int baseSize;
    public boolean useCustomIcon;
    public Integer iconTint;
    public Integer fillColor;
    public Integer strokeColor;
    public int alpha;
}

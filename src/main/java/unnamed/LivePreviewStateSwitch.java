package unnamed;

public abstract class LivePreviewStateSwitch {
    // Maps each WorkState ordinal to the branch taken by the live preview model card
    public static final int[] STATE_CASES;

    static {
        int[] cases = new int[WorkState.values().length];
        try {
            // Each try fills one ordinal. Ordinals left unset stay 0, which SwitchCallback handles
            // as the reset branch.
            cases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[3] = 4;
        } catch (NoSuchFieldError e) {}
        STATE_CASES = cases;
    }
}

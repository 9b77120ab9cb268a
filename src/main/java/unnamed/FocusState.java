package unnamed;

/**
 * Last seen "keyboard or text field present" value (a Boolean, or null before the first event).
 */
public final class FocusState {
    public Object lastValue;
}

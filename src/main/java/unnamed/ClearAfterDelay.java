package unnamed;

/**
 * After a paste through the clipboard: restore or clear the clipboard later.
 */
public final class ClearAfterDelay extends DeliveryAction {
}

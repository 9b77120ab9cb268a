package unnamed;

/** Status of a RequestRecord. */
public interface RequestStatus {
    boolean isPrimary();

    boolean isSecondary();
}

package unnamed;

/** Which request records filterRequests keeps, by status. */
public enum FilterKind {
    PRIMARY,
    SECONDARY,
    EITHER
}

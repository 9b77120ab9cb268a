/*
 * Value type for a digest string: two identities are equal, and hash alike, exactly when their
 * digests are equal.
 */
package unnamed;

public final class ContentIdentity {
    public final String digest;

    /**
     * digest must not be null, since equals and hashCode dereference it.
     */
    public ContentIdentity(String digest) {
        this.digest = digest;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentIdentity)) {
            return false;
        }
        return this.digest.equals(((ContentIdentity) obj).digest);
    }

    @Override
    public final int hashCode() {
        return this.digest.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return TextUtil.concat("Identity(digest=", this.digest, ")");
    }
}

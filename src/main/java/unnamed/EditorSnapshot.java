/*
 * Immutable value pairing a generation number with an editor identity and a connection object.
 * Snapshots are compared field by field, and the hash is built from the same fields.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class EditorSnapshot {
    public final long generation;
    public final EditorIdentity identity;
    public final Object connection;

    /**
     * Null identity and null connection are rejected; generation may be any long, negative
     * included.
     */
    public EditorSnapshot(long generation, EditorIdentity editorIdentity, Object connection) {
        Objects.requireNonNull(editorIdentity);
        Objects.requireNonNull(connection);
        this.generation = generation;
        this.identity = editorIdentity;
        this.connection = connection;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorSnapshot)) {
            return false;
        }
        EditorSnapshot editorSnapshot = (EditorSnapshot) obj;
        // Equal only when generation, identity and connection all match; identity and connection
        // are compared with their own equals.
        if (this.generation != editorSnapshot.generation) {
            return false;
        }
        if (!Intrinsics.areEqual(this.identity, editorSnapshot.identity)) {
            return false;
        }
        return Intrinsics.areEqual(this.connection, editorSnapshot.connection);
    }

    @Override
    public final int hashCode() {
        // Computes (hash(generation) * 31 + hash(identity)) * 31 + hash(connection). For
        // generation 1 this is (31 + identityHash) * 31 + connectionHash. It agrees with equals
        // because it uses the same three fields.
        return this.connection.hashCode() + ((this.identity.hashCode() + (Long.hashCode(this.generation) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Editor(generation=" + this.generation + ", identity=" + this.identity + ", connection=" + this.connection + ")";
    }
}

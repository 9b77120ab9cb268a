package unnamed;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class EditorSnapshot {
    public final long generation;
    public final EditorIdentity identity;
    public final Object connection;

    public EditorSnapshot(long j, EditorIdentity editorIdentity, Object obj) {
        Objects.requireNonNull(editorIdentity);
        Objects.requireNonNull(obj);
        this.generation = j;
        this.identity = editorIdentity;
        this.connection = obj;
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
        return this.connection.hashCode() + ((this.identity.hashCode() + (Long.hashCode(this.generation) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Editor(generation=" + this.generation + ", identity=" + this.identity + ", connection=" + this.connection + ")";
    }
}

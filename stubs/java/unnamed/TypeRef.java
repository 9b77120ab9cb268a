// Stand-in for Kotlin's KClass: only the members Ramblr calls.
package unnamed;

public final class TypeRef {
    private final Class<?> type;

    public TypeRef(Class<?> type) {
        this.type = type;
    }

    public Class<?> toJavaClass() {
        return type;
    }

    public boolean isInstance(Object value) {
        return type.isInstance(value);
    }

    public String qualifiedName() {
        return type.getCanonicalName();
    }
}

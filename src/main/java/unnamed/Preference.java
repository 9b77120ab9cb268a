/*
 * Pairs a string key with a Long value and compares instances by both. Both fields must be
 * non-null, because equals and hashCode dereference them without checks.
 */
package unnamed;

public final class Preference {
    public final String key;
    public final Long value;

    public Preference(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Preference)) {
            return false;
        }
        Preference preference = (Preference) obj;
        // Long.equals compares the boxed values numerically, so two distinct Long objects holding
        // the same value still count as equal.
        return this.key.equals(preference.key) && this.value.equals(preference.value);
    }

    @Override
    public int hashCode() {
        // The key's hash times 31, plus the value's hash.
        return (this.key.hashCode() * 31) + this.value.hashCode();
    }

    @Override
    public String toString() {
        return "Preference(key=" + this.key + ", value=" + this.value + ')';
    }
}

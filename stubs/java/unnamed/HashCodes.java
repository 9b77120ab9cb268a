// Stand-in for the step of a Kotlin data class hashCode that adds one field.
package unnamed;

public final class HashCodes {

    public static int accumulate(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }
}

// Stand-in for the R8-outlined step of a Kotlin data class hashCode.
package unnamed;

public final class HashCodes {

    public static int accumulate(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }
}

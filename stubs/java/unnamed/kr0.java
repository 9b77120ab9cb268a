// Stand-in for Kotlin's kotlin.text.Regex under its R8 name: d is replace(input, replacement).
package unnamed;

import java.util.regex.Pattern;

public final class kr0 {
    public final Pattern nativePattern;

    public kr0(String pattern) {
        this.nativePattern = Pattern.compile(pattern);
    }

    public String d(CharSequence input, String replacement) {
        return nativePattern.matcher(input).replaceAll(replacement);
    }
}

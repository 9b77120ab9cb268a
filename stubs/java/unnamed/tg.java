// Stand-in for Kotlin's kotlin.text.Charsets under its R8 name: a is UTF_8.
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class tg {
    public static final Charset a = StandardCharsets.UTF_8;

    private tg() {
    }
}

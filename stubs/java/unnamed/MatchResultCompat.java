// Stand-in for Kotlin's kotlin.text.MatcherMatchResult: only the members Ramblr calls.
package unnamed;

import java.util.List;
import java.util.regex.Matcher;

public final class MatchResultCompat {
    public final Matcher matcher;

    public MatchResultCompat(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
    }

    public final List getGroupValues() {
        return new MatchGroupList(this, (byte) 0);
    }
}

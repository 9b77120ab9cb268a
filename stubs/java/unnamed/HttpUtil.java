// Stand-in for OkHttp's internal Util: only the members Ramblr calls.
package unnamed;

import java.util.TimeZone;

public final class HttpUtil {
    public static final TimeZone UTC = TimeZone.getTimeZone("GMT");
}

package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Lists the numbers found in a model output, in order. */
public final class NumberExtractor {
    /** Digits with thousands commas (1,000) or plain digits, each with an optional decimal part. */
    static final Pattern NUMBER = Pattern.compile("\\d{1,3}(?:,\\d{3})+(?:\\.\\d+)?|\\d+(?:\\.\\d+)?");

    private NumberExtractor() {
    }

    /** Each number as digits without thousands commas: "1,250.5 and 3" gives ["1250.5", "3"]. */
    public static List extract(String text) {
        ArrayList numbers = new ArrayList<>();
        Matcher matcher = NUMBER.matcher(text);
        while (matcher.find()) {
            numbers.add(matcher.group().replace(",", ""));
        }
        return numbers;
    }
}

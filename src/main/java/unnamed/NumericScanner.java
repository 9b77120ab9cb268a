package unnamed;

import java.util.regex.Matcher;

/** Normalises the numbers in a text and lists them in order. */
public final class NumericScanner {
    private NumericScanner() {
    }

    /**
     * Writes every number without thousands commas, so the model sees and can copy "1000" rather
     * than "1,000", and lists the numbers as NumberExtractor does.
     */
    public static NumericScan scan(String text) {
        Matcher matcher = NumberExtractor.NUMBER.matcher(text);
        StringBuilder normalised = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(normalised, matcher.group().replace(",", ""));
        }
        matcher.appendTail(normalised);
        return new NumericScan(normalised.toString(), NumberExtractor.extract(text));
    }
}

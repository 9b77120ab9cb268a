/*
 * Constant int arrays of attribute ids, read by position. Within each array the ids rise in
 * ascending order. Several ids appear in more than one array: 2130903924 and 2130903932 occur in
 * attrIdsB, attrIdsI, attrIdsL and attrIdsR. Some arrays are subsets of others: attrIdsF is the
 * first entry of attrIdsE, and attrIdsK is the last two entries of attrIdsJ. Any change to an
 * array's order or length shifts the position of every entry after it.
 */
package unnamed;

public abstract class StyleableAttrIds {
    /**
     * Ten entries, indexes 0 through 9; the first is the only id below 2130903000.
     */
    public static final int[] attrIdsA = {16843065, 2130903548, 2130903574, 2130903579, 2130903784, 2130903937, 2130903939,
            2130904151, 2130904154, 2130904161};
    public static final int[] attrIdsB = {16843039, 16843040, 16843840, 2130903116, 2130903141, 2130903142, 2130903143,
            2130903144, 2130903145, 2130903147, 2130903148, 2130903149, 2130903150, 2130903538, 2130903719, 2130903720,
            2130903721, 2130903854, 2130903856, 2130903857, 2130903861, 2130903924, 2130903932, 2130903936};
    public static final int[] attrIdsC = {2130903195};
    public static final int[] attrIdsD = {2130903575, 2130903577, 2130903578};
    public static final int[] attrIdsE = {2130903139, 2130903140};
    public static final int[] attrIdsF = {2130903139};
    public static final int[] attrIdsG = {2130903572, 2130903576, 2130904160};
    public static final int[] attrIdsH = {16843296, 16843916, 2130903418, 2130903949, 2130903950, 2130903951, 2130903952};
    public static final int[] attrIdsI = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903116, 2130903117,
            2130903352, 2130903426, 2130903562, 2130903564, 2130903565, 2130903566, 2130903568, 2130903569, 2130903908,
            2130903924, 2130903932, 2130903988, 2130903989, 2130904137};
    public static final int[] attrIdsJ = {16843015, 2130903176, 2130903178, 2130903180, 2130903181, 2130903185, 2130903196,
            2130903211, 2130903443, 2130903450, 2130904175};
    public static final int[] attrIdsK = {2130903185, 2130904175};
    public static final int[] attrIdsL = {2130903924, 2130903932};
    public static final int[] attrIdsM = {2130904098, 2130904099, 2130904100, 2130904101, 2130904155, 2130904156, 2130904157};
    public static final int[] attrIdsN = {16843958, 16844159, 2130903696};
    /**
     * Differs from attrIdsN only in its first entry.
     */
    public static final int[] attrIdsO = {16842804, 16844159, 2130903696};
    public static final int[] attrIdsP = {2130903146};
    public static final int[] attrIdsQ = {2130903347, 2130903348, 2130903349, 2130903350, 2130903351, 2130903353, 2130903354,
            2130903355, 2130903356, 2130903357};
    /**
     * Shares its first five entries with attrIdsB, then diverges.
     */
    public static final int[] attrIdsR = {16843039, 16843040, 16843840, 2130903116, 2130903141, 2130903346, 2130903924,
            2130903932};
    public static final int[] attrIdsS = {16842804, 2130903440, 2130903441};
}

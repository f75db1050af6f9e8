/*
 * Holds integer attribute identifiers as public static final constants. Most are set inline, which
 * makes them compile-time constants that javac copies into every class reading them; alpha, lStar
 * and nestedScrollViewStyle are assigned in the static block instead, so readers load them from
 * this class at run time.
 */
package unnamed;

public final class AttrIds {
    public static final int alpha;
    public static final int lStar;

    public static final int queryPatterns = 2130904171;
    public static final int shortcutMatchRequired = 2130904261;

    public static final int nestedScrollViewStyle;

    public static final int font = 2130903676;
    public static final int fontProviderAuthority = 2130903678;
    public static final int fontProviderCerts = 2130903679;
    public static final int fontProviderFetchStrategy = 2130903680;
    public static final int fontProviderFetchTimeout = 2130903681;
    public static final int fontProviderPackage = 2130903682;
    public static final int fontProviderQuery = 2130903683;
    public static final int fontProviderSystemFontFamily = 2130903684;
    public static final int fontStyle = 2130903685;
    public static final int fontVariationSettings = 2130903686;
    public static final int fontWeight = 2130903687;
    public static final int ttcIndex = 2130904595;

    static {
        // These three are blank finals until class initialization runs this block, and each must
        // be assigned exactly once here.
        alpha = 2130903091;
        lStar = 2130903813;
        nestedScrollViewStyle = 2130904087;
    }
}

/*
 * Int constants named for card view styles. CardView is set in the static block, so it is not a
 * compile-time constant and callers read it at runtime.
 */
package unnamed;

public final class CardViewStyleIds {
    public static final int Base_CardView = 2131886094;
    public static final int CardView;
    public static final int CardView_Dark = 2131886369;
    public static final int CardView_Light = 2131886370;

    static {
        CardView = 2131886368;
    }
}

package unnamed;

/**
 * The class-load step of the room-message rows: their fixed sizes are given in dp and taken in
 * pixels of this screen.
 */
public final class StaticHook {

    private StaticHook() {
    }

    public static int onLoad(float dp) {
        return DensityUtils.dpToPx(dp);
    }
}

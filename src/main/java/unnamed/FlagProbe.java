/*
 * Shared FlagSource whose matches is true whenever WeekdayMapper.toWeekday maps the flags to
 * nonzero.
 */
package unnamed;

public final class FlagProbe implements FlagSource {
    public static final FlagProbe INSTANCE = new FlagProbe();

    private FlagProbe() {
    }

    @Override
    public final boolean matches(int flags) {
        return WeekdayMapper.toWeekday(flags) != 0;
    }
}

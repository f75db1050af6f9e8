package unnamed;

/**
 * The answer of couple.getCpRemind: how many days the couple has been together, for the
 * memorial-day reminder of the CP house (0 when there is nothing to remind of).
 */
public final class CpRemindInfo {
    public int days;
}

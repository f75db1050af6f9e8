package unnamed;

/** A unit of work run while a guard is held; returns the work's result. */
public interface GuardedSection {
    Object execute();
}

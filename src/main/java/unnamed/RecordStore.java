package unnamed;

/** A store of records that can drop the stale ones; returns what the clean-up yields. */
public interface RecordStore {
    Object cleanUp();
}

package unnamed;

/** One entry that goes into a built payload. */
public class PayloadEntry {
}

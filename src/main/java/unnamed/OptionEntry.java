package unnamed;

/** One entry offered by an option list. */
public class OptionEntry {
}

package unnamed;

/**
 * A span that stands for one whole item in edited text, such as a mentioned user: the cursor
 * selects it as a unit.
 */
public interface Displayable {
}

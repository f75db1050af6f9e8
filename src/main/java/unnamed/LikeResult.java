package unnamed;

/**
 * The data of the server's reply to an added comment. The listeners only pass it on; none of its
 * fields are read.
 */
public class LikeResult {
}

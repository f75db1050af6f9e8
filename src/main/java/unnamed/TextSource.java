/*
 * Exposes one method, getText, which returns text as a CharSequence.
 */
package unnamed;

public interface TextSource {

    CharSequence getText();

}

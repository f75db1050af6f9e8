/*
 * Single-method interface that supplies display text as a CharSequence.
 */
package unnamed;

public interface TextProvider {
    /**
     * 获取文案.
     */
    CharSequence getText();
}

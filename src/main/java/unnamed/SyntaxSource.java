/*
 * Contract that supplies a parser, a syntax value and a validity check.
 */
package unnamed;

public interface SyntaxSource {
    DefaultMessage getParser();

    ProtoSyntax2 getSyntax();

    boolean isValid();
}

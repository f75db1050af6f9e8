package unnamed;

/** Describes the syntax of {@code .proto} files. */
public enum ProtoSyntax2 {
	/**
	 * Ordinals follow declaration order: PROTO2 is 0, PROTO3 is 1.
	 */
	PROTO2, PROTO3
}

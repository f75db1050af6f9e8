package unnamed;

/**
 * Parameter type that selects the public constructor of {@link JsonParams}.
 */
public final class JsonParamsMarker {
}

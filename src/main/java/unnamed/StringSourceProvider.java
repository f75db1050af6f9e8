package unnamed;

public interface StringSourceProvider {

    /**
     * Implementations return a Task2 whose result type is String.
     */
    Task2<String> fetchNames();
}

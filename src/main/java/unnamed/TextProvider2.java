package unnamed;

public interface TextProvider2 {
    Task2<String> loadNames();

    void register(Listener listener);

    /**
     * Declares no methods and serves only as the type passed to register.
     */
    interface Listener {
    }

    String getTitle();
}

package unnamed;

/**
 * A part of the measurement component: it reaches the shared service, which holds the flag config.
 */
public class ComponentBase {
    public final Service service;

    public ComponentBase(Service service) {
        this.service = service;
    }

    public static final class Service {
        private final FlagConfig config;

        public Service(FlagConfig config) {
            this.config = config;
        }

        public FlagConfig getConfig() {
            return config;
        }
    }
}

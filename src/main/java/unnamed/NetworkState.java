package unnamed;

/**
 * The state of the active network: whether it is connected and its type name ("WIFI", "MOBILE", …).
 */
public class NetworkState {
    public boolean connected;
    public String typeName;
    public String netType;
}

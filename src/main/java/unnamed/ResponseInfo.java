package unnamed;

/** Status of a response: its code and message. */
public class ResponseInfo {
    public int code;
    public String message;
}

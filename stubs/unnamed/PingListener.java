// Stand-in for LDNetDiagnoService (not served here): its listener, told each output line and the whole
// report at the end.
package unnamed;

public interface PingListener {
    void onLine(String line);

    void onFinish(String result);
}

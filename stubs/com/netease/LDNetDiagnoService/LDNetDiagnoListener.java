// Stand-in for LDNetDiagnoService (not served here): LDNetDiagnoListener, its listener, told each output
// line and the whole report at the end.
package com.netease.LDNetDiagnoService;

public interface LDNetDiagnoListener {
    void onLine(String line);

    void onFinish(String result);
}

package unnamed;

import backend.BackendStandIn;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Analytics and monitoring: a login fetches the report config, and the records of the actions it names go to the report server. */
@RunWith(RobolectricTestRunner.class)
public class MonitorReporterTest {

    @Test
    public void recordsOfTheConfiguredActionsReachTheReportServer() throws Exception {
        BackendStandIn.STORE.put("reportConfig", Map.of("http_reportAction", List.of("login.call"), "http_reportCnt", 1));
        SignedIn.login("s-monitor");
        Await.until(() -> MonitorReporter.getReportActions().contains("login.call"));

        SignedIn.login("s-monitor");
        Await.until(() -> BackendStandIn.reports().stream().anyMatch(r -> "http_monitor".equals(r.get("logname"))
                && String.valueOf(r.get("data")).contains("\"action\":\"login.call\"")));
        BackendStandIn.STORE.remove("reportConfig");
    }
}

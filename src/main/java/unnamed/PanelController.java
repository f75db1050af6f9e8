package unnamed;

/** Controls a panel and hears when it closes. */
public interface PanelController {
    static void onPanelClosed(PanelController controller) {
        controller.onPanelClosed();
    }

    void onPanelClosed();
}

package unnamed;

/**
 * The team-PK overlay of a room that PkPresenter drives: built when attached, then told the
 * round's state, the selected seat, its visibility and the result, until released.
 */
public interface PkView {
    void inflateView();

    void onIndexChanged(int index);

    void onVisibilityChanged(boolean visible);

    void updateState();

    void showPkResult(PkPresenter.PkRound round);

    void onPause();

    void release();
}

package unnamed;

/**
 * Callback that receives a single boolean result and extends MvpPresenter typed on RankView.
 */
public interface RankContract extends MvpPresenter<RankView> {

  void onResult(boolean value);
}

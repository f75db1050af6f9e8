package unnamed;

/**
 * Callback that receives a single boolean result and extends Binder2 typed on RankView.
 */
public interface ResultCallback7 extends Binder2<RankView> {

  void onResult(boolean value);
}

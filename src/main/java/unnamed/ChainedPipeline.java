package unnamed;

/**
 * Transition set that runs a Node(2), a Filter2 and a Node(1) transition.
 */
public final class ChainedPipeline extends TransitionSet {

  public ChainedPipeline() {
    initLayout();
  }

  private void initLayout() {
    setOrdering(1);
    addTransition(new Node(2))
        .addTransition(new Filter2())
        .addTransition(new Node(1));
  }
}

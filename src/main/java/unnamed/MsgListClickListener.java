/*
 * Routes a click to one of three MsgListFragment actions, chosen by the index given at
 * construction.
 */
package unnamed;

import android.view.View;

/** Click listener that dispatches to a {@link MsgListFragment} handler chosen by its index. */
public final class MsgListClickListener implements View.OnClickListener {
  public MsgListClickListener(MsgListFragment owner, int value) {
    this.value = value;
    this.owner = owner;
  }
  public final int value;
  public final MsgListFragment owner;

  @Override
  public final void onClick(View v) {
    MsgListFragment msgListFragment = owner;
    // 0 opens the rule web view and 1 runs the open handler. Any other value, including negatives,
    // runs the close handler.
    switch(value) {
      case 0: msgListFragment.openRuleWebView(v); break;
      case 1:NoticeTipClickInitKt.onOpenClick(msgListFragment, v);break;
      default: NoticeTipClickInitKt.onCloseClick(msgListFragment, v);break;
    }
  }
}

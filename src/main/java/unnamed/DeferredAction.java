/*
 * Runnable that stores the arguments for one of two later calls, chosen by mode, which each
 * constructor fixes: mode 0 forwards to androidx.fragment.app.c.x and mode 1 to
 * AnimPlayController.startPlay. The fields are typed Object, so run casts them back to what that
 * constructor stored.
 */
package unnamed;

import androidx.collection.ArrayMap;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;
    public final Object extra;
    public final boolean flag;

    public DeferredAction(androidx.fragment.app.s.c owner, androidx.fragment.app.s.c view, boolean flag, ArrayMap extra) {
        this.mode = 0;
        this.target = owner;
        this.argument = view;
        this.flag = flag;
        this.extra = extra;
    }

    public DeferredAction(com.torlarex.wparty.widget.view.animplay.AnimPlayController controller, String value,
            com.torlarex.wparty.widget.view.animplay.AnimPlayer.PlayDynamicInfo playDynamicInfo, boolean flag) {
        this.mode = 1;
        this.target = controller;
        this.argument = value;
        // In this mode extra holds the PlayDynamicInfo rather than a map, and argument holds the
        // String.
        this.extra = playDynamicInfo;
        this.flag = flag;
    }

    public final void run() {
        int i = this.mode;
        boolean isBack = this.flag;
        Object sharedElements = this.extra;
        Object t = this.argument;
        Object target = this.target;
        // Only modes 0 and 1 are ever set, and every value other than 0 takes the default branch.
        switch (i) {
            case 0:
                androidx.fragment.app.c.x((androidx.fragment.app.s.c) target, (androidx.fragment.app.s.c) t, isBack,
                        (ArrayMap) sharedElements);
                return;
            default:
                com.torlarex.wparty.widget.view.animplay.AnimPlayController.startPlay(
                        (com.torlarex.wparty.widget.view.animplay.AnimPlayController) target, (String) t,
                        (com.torlarex.wparty.widget.view.animplay.AnimPlayer.PlayDynamicInfo) sharedElements, isBack);
        }
    }
}

/*
 * Runs one RocketDialog action chosen by index: 0 shows the rocket frame, and any other value
 * resets the rocket views.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int index;
    public final RocketDialog target;
    
    @Override
    public final void run() { switch (index) { case 0: target.showRocketFrame(); break; default: target.resetRocketViews(); } }
    public DispatchRunnable(RocketDialog target, int index) { this.index = index; this.target = target; }
}

/*
 * Marks a layout dimension as resolved and pushes that to the nodes that depend on it. Whether it
 * is horizontal or vertical depends on the type of run it belongs to.
 */
package unnamed;

import java.util.Iterator;

public class DimensionNode extends DependencyNode {
    public int offset;

    @Override
    public void resolve(int value) {
        // Only the first resolve takes effect; later calls with another value are ignored, so the
        // value cannot be changed once set.
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        Iterator it = this.dependents.iterator();
        while (it.hasNext()) {
            Dependency d = (Dependency) it.next();
            // Each dependent receives itself as the argument, so its update is told which
            // dependency changed.
            d.update(d);
        }
    }

    public DimensionNode(WidgetRun run) {
        super(run);
        if (run instanceof HorizontalWidgetRun) {
            this.side = Side.HORIZONTAL_DIMENSION;
        } else {
            // Any run that is not a HorizontalWidgetRun, not only a vertical one, lands here.
            this.side = Side.VERTICAL_DIMENSION;
        }
    }
}

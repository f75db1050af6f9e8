/*
 * Chart widget that collects arbitrary objects into items through the chainable addItems and keeps
 * the ChartEngine it was built with as host. render does nothing, and getItem returns whatever
 * createHolder returns, which here is null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public class ItemSequence extends ConstraintWidget implements Renderable {
    public final ArrayList<Object> items = new ArrayList<>();
    public final ChartEngine host;

    public ItemSequence(ChartEngine engine, ChartEngine.ChartItem item) {
        super(engine);
        host = engine;
    }

    public ItemSequence addItems(Object... values) {
        Collections.addAll(items, values);
        return this;
    }

    public ChildNodeList createHolder() {
        return null;
    }

    @Override
    public void render() {    }

    @Override
    public ConstraintWidget2 getItem() {return createHolder();}
}

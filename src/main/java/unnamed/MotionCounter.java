/*
 * Gathers a registrar's components into a new list, decorating each component that has a name with
 * a NamedComponentWrapper built from that name and the component. createTraced and runTraced build
 * one instance by calling the component's factory with a container, between Tracer.beginTrace and
 * Tracer.endTrace. Most methods first update the shared static MillerParty.millerSign, shifting it
 * right by three and then left by one; for example, 8 becomes 1 and then 2.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Gives every named component of a registrar a factory that carries the component's name.
 */
public final class MotionCounter implements ComponentCollector {
    @O20OptimizationData
    public transient long timestamp;
    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float ratio;

    /**
     * Hands the name, component and container to runTraced unchanged; the name n becomes the label
     * of the trace section.
     */
    public static Object createTraced(String n, Component f, ComponentContainer c) {
        return runTraced(n, f, c);
    }

    // Creates the instance inside a trace section named after the component.
    private static Object runTraced(String n, Component f, ComponentContainer c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The finally block ends the trace even when the factory throws, so every beginTrace here
        // is matched by one endTrace and the exception still reaches the caller.
        try {
            Tracer.beginTrace(n);
            return f.getFactory().create(c);
        } finally {
            Tracer.endTrace();
        }
    }
    @O20OptimizationData
    public void setLevel(int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return;
    }
    @O20OptimizationData
    public long computeRatio(float n, float n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1L for any pair of arguments, without reading the fields.
        return 1L;
    }
    @O20OptimizationData
    public int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @Override
    public List<Component<?>> collectComponents(ComponentRegistrar n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList<Component<?>> arrayList = new ArrayList<Component<?>>();
        // The output keeps the registrar's order and holds one entry per input component, so an
        // empty registrar yields an empty list.
        for (Component<?> component : n.getComponents()) {
            String string = component.getName();
            // Components with a null name are added without decoration.
            if (string != null) {
                component = component.decorate(new NamedComponentWrapper(1, string, component));
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}

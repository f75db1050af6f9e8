/*
 * Adapts reference and reflection objects to the interface types they already implement, mostly by
 * returning the argument through an upcast, and reports the name of the interface a function
 * object implements.
 */
package unnamed;

public final class TypeBridgeFactory {
    /** Names the function interface the object implements, without the kotlin.jvm.functions. prefix. */
    public String typeNameOf(FunctionObject f) {
        // Only the first declared interface is used, and a class with none throws
        // ArrayIndexOutOfBoundsException. For a generic interface,
        // "kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>" becomes
        // "Function1<java.lang.String, kotlin.Unit>". A raw interface prints as "interface
        // kotlin.jvm.functions.Function1" and keeps its full text, since the prefix check fails.
        String name = f.getClass().getGenericInterfaces()[0].toString();
        if (name.startsWith("kotlin.jvm.functions.")) {
            return name.substring("kotlin.jvm.functions.".length());
        }
        return name;
    }

    public KDeclaration adaptCallableReference(CallableReference f) { return f; }
    public KCallable adaptContinuation(CallableContinuation f) { return f; }
    public ReflectedAccessor adaptReflectedProperty(ReflectedProperty f) { return f; }
    public KProperty0 adaptPropertyReference0(PropertyReference0 f) { return f; }
    public KMutableProperty adaptPropertyReferenceBase(PropertyReferenceBase f) { return f; }
    /**
     * Only this adapter and adaptClassNamed build new objects, and every other adapter returns its
     * argument unchanged.
     */
    public KFunction adaptClass(Class klass) { return new FunctionReference(klass); }
    public KProperty adaptClassNamed(Class klass, String name) { return new PropertyReferenceImpl(klass, name); }

    /**
     * The lambda goes through the same first-interface lookup as typeNameOf.
     */
    public String typeNameOfLambda(LambdaBase f) { return this.typeNameOf(f); }
}

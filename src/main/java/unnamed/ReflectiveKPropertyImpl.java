/*
 * Property reference with no bound receiver, built either from a declaration container or directly
 * from an owner class with explicit flags.
 */
package unnamed;

public class ReflectiveKPropertyImpl extends ReflectedProperty {
   public ReflectiveKPropertyImpl(DeclarationContainer container, String name, String jvmSignature) {
      // The flags value is 1 when the container is not a ClassDeclaration and 0 when it is.
      super(Receiver.NO_RECEIVER, ((TypeProvider) container).getJavaClass(), name, jvmSignature, !(container instanceof ClassDeclaration) ? 1 : 0);
   }

   public ReflectiveKPropertyImpl(Class owner, String name, String jvmSignature, int flags) {
      super(Receiver.NO_RECEIVER, owner, name, jvmSignature, flags);
   }

   @Override
   public Object get(Object element) {
      reflect();
      throw null;
   }
}

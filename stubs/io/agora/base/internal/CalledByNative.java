// Stand-in for the Agora voice SDK (a device with native code and the Agora cloud): the marker on methods
// that the native engine calls by name. There is no native engine here, so nothing calls them.
package io.agora.base.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface CalledByNative {
}

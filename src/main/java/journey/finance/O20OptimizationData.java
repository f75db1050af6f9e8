package journey.finance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marker that the app's sources put on classes, fields, methods and constructors. */
@Retention(RetentionPolicy.CLASS)
public @interface O20OptimizationData {
}

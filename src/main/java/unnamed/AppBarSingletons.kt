/*
 * Registers each of the twelve empty AppBar lambda objects with composableLambdaInstance, with
 * tracking off, under the same key that lambda passes to traceEventStart. Only the instances for
 * lambdas 5 and 6 are kept, in fields Java can read directly; the other registrations return
 * values that are dropped. Initializers and init blocks run in source order: lambdas 1 to 4, then
 * the two fields, then lambdas 7 to 12.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** @noinspection all*/
internal object AppBarSingletons {

  init {
    composableLambdaInstance(
      -1023749866,
      false,
      AppBarLambda1
    )

    composableLambdaInstance(
      -1394022792,
      false,
      AppBarLambda2
    )

    composableLambdaInstance(
      -448652169,
      false,
      AppBarLambda3
    )

    composableLambdaInstance(
      2098467925,
      false,
      AppBarLambda4
    )
  }
  @JvmField
  val APPBAR_LAMBDA_5 = composableLambdaInstance(
    1103559359,
    false,
    AppBarLambda5
  )
  @JvmField
  val APPBAR_LAMBDA_6 = composableLambdaInstance(
    319435933,
    false,
    AppBarLambda6
  )

  init {
    composableLambdaInstance(
      1648696171,
      false,
      AppBarLambda7
    )

    composableLambdaInstance(
      -994959539,
      false,
      AppBarLambda8
    )

    composableLambdaInstance(
      1044424363,
      false,
      AppBarLambda9
    )

    composableLambdaInstance(
      -703422839,
      false,
      AppBarLambda10
    )

    composableLambdaInstance(
      -2107138081,
      false,
      AppBarLambda11
    )

    composableLambdaInstance(
      -535903298,
      false,
      AppBarLambda12
    )
  }

  /**
   * Casts the stored instance to the two-argument composable function type. The type arguments are
   * not checked at runtime.
   */
  @Suppress("UNCHECKED_CAST")
  fun getAppBarLambda5(): Function2<Composer, Int, Unit> {
    return APPBAR_LAMBDA_5 as Function2<Composer, Int, Unit>
  }

  /**
   * Same cast as above, for the RowScope content lambda.
   */
  @Suppress("UNCHECKED_CAST")
  fun getAppBarLambda6(): Function3<RowScope, Composer, Int, Unit> {
    return APPBAR_LAMBDA_6 as Function3<RowScope, Composer, Int, Unit>
  }
}

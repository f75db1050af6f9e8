/*
 * Evaluates the seven bitwise operators on script values. It resolves the operator from its name
 * and evaluates each argument expression in the given scope. It then converts the results to
 * 32-bit integers and wraps the integer result in a NumberValue. The constructor registers the
 * same seven operation types in the inherited supportedOperations collection. Any other name goes
 * to the base class's handling for unsupported names.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BitwiseFunction extends BaseFunction {

  @O20OptimizationData
  public transient long paddingLong;
  @O20OptimizationData
  public transient int paddingInt;
  @O20OptimizationData
  public transient float paddingFloat;

  /**
   * evaluate itself switches on the parsed operation's ordinal and does not consult this
   * collection.
   */
  public BitwiseFunction() {
    super();
    supportedOperations.add(OperationType.BITWISE_AND);
    supportedOperations.add(OperationType.BITWISE_LEFT_SHIFT);
    supportedOperations.add(OperationType.BITWISE_NOT);
    supportedOperations.add(OperationType.BITWISE_OR);
    supportedOperations.add(OperationType.BITWISE_RIGHT_SHIFT);
    supportedOperations.add(OperationType.BITWISE_UNSIGNED_RIGHT_SHIFT);
    supportedOperations.add(OperationType.BITWISE_XOR);
  }

  @O20OptimizationData
  public float placeholderFloat(long first, long second) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public int placeholderInt() {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    return 1;
  }

  @O20OptimizationData
  public void placeholderAction(float value) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
  }

  @Override
  public final JsValue evaluate(String name, Scope2 context, List arguments) {
    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    OperationType add = OperationType.ADD;
    // Ordinals 4 to 10 are the bitwise operations; shift counts use only their low five bits.
    switch (ValueConversions.parseOperation(name).ordinal()) {
      case 4:
        {
          // Only the first argument goes through CommonUtils.getCheckedArgument, with expected
          // count 2 and index 0, while the second is read with arguments.get(1). The left operand
          // is evaluated before the right one, and the int result widens exactly into the double
          // that NumberValue takes.
          double valueOne = ValueConversions.toInt32(context.evaluate((JsValue) CommonUtils.getCheckedArgument(OperationType.BITWISE_AND, 2, arguments, 0)).getValue())
              & ValueConversions.toInt32(context.evaluate((JsValue) arguments.get(1)).getValue());
          return new NumberValue(valueOne);
        }
      case 5:
        {
          // Masking the unsigned count keeps it in 0 to 31. A count of 33 masks to 1, so 1 << 33
          // yields 2. A count of 32 masks to 0 and leaves the value unchanged.
          double valueOne = ValueConversions.toInt32(context.evaluate((JsValue) CommonUtils.getCheckedArgument(OperationType.BITWISE_LEFT_SHIFT, 2, arguments, 0)).getValue())
              << (int) (ValueConversions.toUint32(context.evaluate((JsValue) arguments.get(1)).getValue()) & 0x1fL);
          return new NumberValue(valueOne);
        }
      case 6:
        {
          // This is the only unary case, so the expected argument count is 1 and no second
          // argument is read; for an input of 5 the result is -6.
          double valueOne = ~ValueConversions.toInt32(context.evaluate((JsValue) CommonUtils.getCheckedArgument(OperationType.BITWISE_NOT, 1, arguments, 0)).getValue());
          return new NumberValue(valueOne);
        }
      case 7:
        {
          double valueOne = ValueConversions.toInt32(context.evaluate((JsValue) CommonUtils.getCheckedArgument(OperationType.BITWISE_OR, 2, arguments, 0)).getValue())
              | ValueConversions.toInt32(context.evaluate((JsValue) arguments.get(1)).getValue());
          return new NumberValue(valueOne);
        }
      case 8:
        {
          double valueOne = ValueConversions.toInt32(context.evaluate((JsValue) CommonUtils.getCheckedArgument(OperationType.BITWISE_RIGHT_SHIFT, 2, arguments, 0)).getValue())
              >> (int) (ValueConversions.toUint32(context.evaluate((JsValue) arguments.get(1)).getValue()) & 0x1fL);
          return new NumberValue(valueOne);
        }
      case 9:
        {
          // Unlike the other cases, the left operand is read with toUint32 rather than toInt32. An
          // input of -1 is therefore shifted from its unsigned reading, 4294967295, and a count of
          // 0 returns that positive number rather than -1.
          double valueOne = ValueConversions.toUint32(context.evaluate((JsValue) CommonUtils.getCheckedArgument(OperationType.BITWISE_UNSIGNED_RIGHT_SHIFT, 2, arguments, 0)).getValue())
              >>> (int) (ValueConversions.toUint32(context.evaluate((JsValue) arguments.get(1)).getValue()) & 0x1fL);
          return new NumberValue(valueOne);
        }
      case 10:
        {
          double valueOne = ValueConversions.toInt32(context.evaluate((JsValue) CommonUtils.getCheckedArgument(OperationType.BITWISE_XOR, 2, arguments, 0)).getValue())
              ^ ValueConversions.toInt32(context.evaluate((JsValue) arguments.get(1)).getValue());
          return new NumberValue(valueOne);
        }
      // Any name whose operation falls outside these seven cases ends here, and the base class's
      // handleUnsupported result is returned as is.
      default:
        return super.handleUnsupported(name);
    }

  }
}

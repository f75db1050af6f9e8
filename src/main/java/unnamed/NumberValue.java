/*
 * Wraps a Double as a JavaScript-style number value. The constructor maps null to NaN, so every
 * other method can unbox value without a null check. Formatting gives plain decimal digits for
 * exponents from -6 to 20 and exponent notation with an explicit e+ or e- otherwise. Only toString
 * can be invoked through callMethod. Each method first updates the shared MillerParty.millerSign
 * field.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * The NumberValue class represents a number as a double-precision floating-point value.
 */
public final class NumberValue implements JsValue {
	@O20OptimizationData
	public transient float floatTag;
	@O20OptimizationData
	public transient char charTag;
	@O20OptimizationData
	public transient long longTag;
	public final Double value;

	public NumberValue(Double value) {
		this.value = value != null ? value : Double.NaN;
	}

	@O20OptimizationData
	public long tagValue() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1L;
	}

	@O20OptimizationData
	public float tagWeight(char c) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}

	@O20OptimizationData
	public float tagRatio(long first, long second) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1.0F;
	}

    @Override
	public Boolean toBoolean() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// NaN and zero convert to false, including -0.0, which compares equal to 0. Every other
		// value converts to true, including the infinities.
		return !value.isNaN() && value != 0;
	}

    @Override
	public Double getValue() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return value;
	}

    @Override
	public String toFormattedString() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		if (Double.isNaN(value)) {
			return "NaN";
		} else if (Double.isInfinite(value)) {
			return value > 0 ? "Infinity" : "-Infinity";
		}

		// BigDecimal.valueOf goes through Double.toString, and stripping trailing zeros leaves the
		// precision equal to the count of significant digits. For example, 1234.50 becomes 1234.5
		// with precision 5.
		final BigDecimal formattedValue = BigDecimal.valueOf(value).stripTrailingZeros();
		final DecimalFormat formatter = new DecimalFormat("0E0");
		formatter.setRoundingMode(RoundingMode.HALF_UP);
		// Requiring precision - 1 fraction digits makes the 0E0 pattern keep every significant
		// digit, so 1234.5 formats as 1.2345E3, and only its exponent is read below.
		formatter.setMinimumFractionDigits(formattedValue.precision() - 1);

		String formattedString = formatter.format(formattedValue);
		int exponentSeparatorIndex = formattedString.indexOf("E");

		if (exponentSeparatorIndex > 0) {
			int exponent = Integer.parseInt(formattedString.substring(exponentSeparatorIndex + 1));
			// Exponents -6 through 20 print in plain form. For example, 1234.5 has exponent 3 and
			// prints as 1234.5, while 1e21 stays exponential.
			if ((exponent < 0 && exponent > -7) || (exponent >= 0 && exponent < 21)) {
				formattedString = formattedValue.toPlainString();
			} else {
				// Turns 1E21 into 1e+21 and 1E-7 into 1e-7. The E- replacement runs first so that
				// the second replacement does not add a plus sign to negative exponents.
				formattedString = formattedString.replace("E-", "e-").replace("E", "e+");
			}
		}

		return formattedString;
	}

	@Override
	public int hashCode() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return value.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof NumberValue)) {
			return false;
		}
		NumberValue val = (NumberValue) obj;
		// Double.equals compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0, which
		// matches hashCode.
		return value.equals(val.value);
	}

    @Override
	public String toString() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return toFormattedString();
	}

	@Override
	public Iterator getIterator() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return null;
	}

	@Override
	public JsValue callMethod(String name, Scope2 scope, List args) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Any name other than toString throws, with a message such as "5.foo is not a function."
		if (!"toString".equals(name)) {
			throw new IllegalArgumentException(String.format("%s.%s is not a function.", toFormattedString(), name));
		}
		return new JsString(toFormattedString());
	}

	@Override
	public JsValue copy() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return new NumberValue(value);
	}
}

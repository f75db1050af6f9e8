/*
 * Represents a polynomial whose coefficients are elements of a GfField, stored highest degree
 * first, and implements the ring operations on it. The constructor normalizes the array so index 0
 * holds the leading nonzero coefficient, or the array is exactly {0}, and getDegree, isZero and
 * getCoefficient all rely on that. Addition, multiplication and monomial scaling build fresh
 * coefficient arrays and pass them back through the constructor. divide repeats monomial scaling
 * and subtraction until the remainder's degree falls below the divisor's. Both operands of a
 * binary operation must have equal fields, or an IllegalArgumentException is thrown.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GfPolynomial {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;

    public final GfField field;
    public final int[] coefficients;
    /**
     * Rejects an empty array. When index 0 is already nonzero, or the array has one element, the
     * caller's array is kept without copying, so later writes to it change this polynomial.
     * Example: {0, 0, 4, 1} becomes {4, 1} of degree 1, and {0, 0} becomes {0}.
     */
    public GfPolynomial(GfField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // Leading zero coefficients are stripped; an all-zero input becomes the zero polynomial
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients,
                        firstNonZero,
                        this.coefficients,
                        0,
                        this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    @O20OptimizationData
    public void touch(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long span(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public int[] getCoefficients() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return coefficients;
    }

    
    /**
     * The degree is the array length minus one, which holds because the constructor removes
     * leading zeros; the zero polynomial {0} reports degree 0.
     */
    public final int getDegree() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return coefficients.length - 1;
    }

    
    /**
     * Checking only index 0 is enough because a normalized array has a zero there only when it is
     * exactly {0}.
     */
    public final boolean isZero() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return coefficients[0] == 0;
    }

    
    /**
     * Degree d sits at index length - 1 - d because coefficients are stored highest degree first.
     * For {3, 0, 5}, getCoefficient(0) is 5 and getCoefficient(2) is 3; a degree above getDegree()
     * falls outside the array.
     */
    public final int getCoefficient(int degree) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return coefficients[coefficients.length - 1 - degree];
    }

    
    public final GfPolynomial addOrSubtract(GfPolynomial other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // A zero operand returns the other operand itself rather than a copy.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        // The two arrays are ordered by length so the shorter one can be aligned against the
        // low-degree end of the longer one.
        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        // The top lengthDiff coefficients of the longer polynomial have no counterpart in the
        // shorter one and are copied as they are. Example: {1, 2, 3} with {4, 5} gives lengthDiff
        // 1, so sumDiff[0] is 1, index 1 combines 2 with 4, and index 2 combines 3 with 5.
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = GfField.addOrSubtract(smallerCoefficients[i - lengthDiff],
                    largerCoefficients[i]);
        }

        // The constructor strips any leading zeros left when the leading terms cancel.
        return new GfPolynomial(field, sumDiff);
    }

    
    public final GfPolynomial multiply(GfPolynomial other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero() || other.isZero()) {
            return field.getZero();
        }
        int[] aCoefficients = this.coefficients;
        int aLength = aCoefficients.length;
        int[] bCoefficients = other.coefficients;
        int bLength = bCoefficients.length;
        // Degrees add, so a degree-m by degree-n product needs m + n + 1 entries, which is aLength
        // + bLength - 1.
        int[] product = new int[aLength + bLength - 1];
        for (int i = 0; i < aLength; i++) {
            int aCoeff = aCoefficients[i];
            for (int j = 0; j < bLength; j++) {
                // The product of the terms at indices i and j lands at index i + j and is
                // accumulated into the zero-initialized entry with the field's addition.
                product[i + j] = GfField.addOrSubtract(product[i + j],
                        field.multiply(aCoeff, bCoefficients[j]));
            }
        }
        return new GfPolynomial(field, product);
    }

    public final GfPolynomial multiplyByMonomial(int degree, int coefficient) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        // Scaling by zero yields the field's zero polynomial instead of an array of zeros.
        if (coefficient == 0) {
            return field.getZero();
        }
        int size = coefficients.length;
        // Multiplying by x^degree appends degree zero entries at the low end, and the new array
        // already holds those zeros. Example: {a, b} with degree 2 and coefficient c becomes {a*c,
        // b*c, 0, 0}, where * is field.multiply.
        int[] product = new int[size + degree];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GfPolynomial(field, product);
    }

    public final GfPolynomial[] divide(GfPolynomial other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (other.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }

        // This is long division. The remainder starts as this polynomial and the quotient as zero,
        // and the returned array holds the quotient first and the remainder second.
        GfPolynomial quotient = field.getZero();
        GfPolynomial remainder = this;

        int denominatorLeadingTerm = other.getCoefficient(other.getDegree());
        // The divisor's leading coefficient is inverted once, so each step gets its scale from a
        // field multiplication instead of a division.
        int inverseDenominatorLeadingTerm = field.inverse(denominatorLeadingTerm);

        // Each pass subtracts other times scale*x^degreeDifference to cancel the remainder's
        // leading term. It adds the same monomial to the quotient, so the remainder's degree drops
        // until it is below the divisor's or the remainder becomes zero.
        while (remainder.getDegree() >= other.getDegree() && !remainder.isZero()) {
            int degreeDifference = remainder.getDegree() - other.getDegree();
            int scale = field.multiply(remainder.getCoefficient(remainder.getDegree()),
                    inverseDenominatorLeadingTerm);
            GfPolynomial term = other.multiplyByMonomial(degreeDifference, scale);
            GfPolynomial iterationQuotient = field.buildMonomial(degreeDifference, scale);
            quotient = quotient.addOrSubtract(iterationQuotient);
            remainder = remainder.addOrSubtract(term);
        }

        return new GfPolynomial[]{quotient, remainder};
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Terms are written from the highest degree down. A nonzero coefficient is shown through
        // field.log as a power of a, with a^0 written as 1, and it is left out when it is 1 on a
        // non-constant term. Example: a coefficient with log 3 at degree 2 gives a^3x^2.
        StringBuilder result = new StringBuilder(8 * getDegree());
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    // The plus separator is added only after a term has been written, so the
                    // string never starts with one.
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                if (degree == 0 || coefficient != 1) {
                    int alphaPower = field.log(coefficient);
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}

/*
 * Represents one row of a linear system as variable = constant + the sum of coefficient times
 * entry, with the entries kept in a RowVariables store and read through index-based accessors. The
 * init methods fill a fresh row with a constraint shape. pivotOn and pivotOnce change which
 * variable the row defines, while resolve and the two update methods substitute final values and
 * other rows' definitions into it. The update, resolve and pivot paths each mark a row solved when
 * it is left without entries, each under its own conditions. Rows need the SolverCache
 * constructor, because the no-argument one leaves variables null.
 */
package unnamed;

import java.util.ArrayList;

public class SolverRow implements LinearSolver.Goal {
    /**
     * The variable this row defines, or null. resolve finds a defining row through a variable's
     * rowIndex, and pivotOn sets a displaced variable's rowIndex to -1.
     */
    public SolverVariable variable = null;
    public RowVariables variables;
    public float constant = 0.0f;
    /**
     * Scratch list that resolve fills and clears on every pass; it is empty between calls.
     */
    public final ArrayList<SolverVariable> candidates = new ArrayList<>();
    /**
     * Set by the init, pivot and update paths; reset() clears it but clear() does not.
     */
    public boolean solved = false;

    public SolverRow() {
    }

    /**
     * A variable is a preferred pivot when its usageCount is 0 or 1; nothing else is consulted.
     */
    private boolean isUnitCandidate(SolverVariable solverVariable, LinearSolver linearSolver) {
        return solverVariable.usageCount <= 1;
    }

    /**
     * Picks the entry with the most negative coefficient among SLACK and ERROR variables, skipping
     * ids flagged true in zArr and the excluded variable, and returns null when none qualifies.
     * For example, entries slack -2, error -5 and unrestricted -7 yield the error variable,
     * because unrestricted variables never qualify.
     */
    private SolverVariable pickLeavingVariable(boolean[] zArr, SolverVariable solverVariable) {
        int currentSize = this.variables.getCurrentSize();
        SolverVariable solverVariable2 = null;
        float f = 0.0f;
        for (int i = 0; i < currentSize; i++) {
            float coefficientAt = this.variables.getCoefficientAt(i);
            if (coefficientAt < 0.0f) {
                SolverVariable variableAt = this.variables.getVariableAt(i);
                // zArr is indexed by variable id, so it must cover every id that appears in the
                // row.
                if ((zArr == null || !zArr[variableAt.id]) && variableAt != solverVariable) {
                    SolverVariable.Type type = variableAt.type;
                    if ((type == SolverVariable.Type.SLACK || type == SolverVariable.Type.ERROR) && coefficientAt < f) {
                        f = coefficientAt;
                        solverVariable2 = variableAt;
                    }
                }
            }
        }
        return solverVariable2;
    }

    /**
     * Formats the row as "variable = constant ± terms", writing "0" for a missing variable,
     * omitting a zero constant and zero coefficients, and leaving out a coefficient of 1.
     */
    public String describe() {
        // f only records whether anything has been written after " = ": 0 means nothing yet, and 1
        // means at least one piece.
        float f;
        SolverVariable solverVariable = this.variable;
        String sb = solverVariable == null ? "0" : "" + solverVariable;
        String q = CommonUtils.concat(sb, " = ");
        if (this.constant != 0.0f) {
            q = MapUtils.builderOf(q).append(this.constant).toString();
            f = 1L;
        } else {
            f = 0L;
        }
        int currentSize = this.variables.getCurrentSize();
        int i = 0;
        while (true) {
            float f2 = 1.0f;
            if (i >= currentSize) {
                break;
            }
            SolverVariable variableAt = this.variables.getVariableAt(i);
            if (variableAt != null) {
                float coefficientAt = this.variables.getCoefficientAt(i);
                if (coefficientAt != 0.0f) {
                    String solverVariable2 = variableAt.toString();
                    // The first written term gets no separator, only "- " when it is negative;
                    // later terms get " + " or " - " and show the magnitude. For example, after a
                    // zero constant, entries (y, 1) and (z, -2) give y alone, then " - " followed
                    // by 2.0 and z.
                    if (f == 0) {
                        f2 = coefficientAt;
                        if (coefficientAt < 0.0f) {
                            q = CommonUtils.concat(q, "- ");
                            f2 = coefficientAt * -1.0f;
                        }
                    } else if (coefficientAt > 0.0f) {
                        q = CommonUtils.concat(q, " + ");
                        f2 = coefficientAt;
                    } else {
                        q = CommonUtils.concat(q, " - ");
                        f2 = coefficientAt * -1.0f;
                    }
                    if (f2 == 1.0f) {
                        q = CommonUtils.concat(q, solverVariable2);
                    } else {
                        q = q + f2 + " " + solverVariable2;
                    }
                    f = 1L;
                }
            }
            i++;
        }
        // A right-hand side with nothing written is completed with "0.0".
        return f == 0 ? CommonUtils.concat(q, "0.0") : q;
    }

    /**
     * Acts only on a final variable: its computedValue times its coefficient moves into the
     * constant and its entry is removed. For example, constant 2, coefficient 3 and value 4 give
     * 14. With z true, the variable also drops this row. An emptied row is marked solved and the
     * solver dirty, even when the row defines no variable.
     */
    public void updateFromVariable(LinearSolver linearSolver, SolverVariable solverVariable, boolean z) {
        if (solverVariable != null && solverVariable.isFinalValue) {
            float coefficientOf = this.variables.getCoefficientOf(solverVariable);
            this.constant += solverVariable.computedValue * coefficientOf;
            this.variables.removeVariable(solverVariable, z);
            if (z) {
                solverVariable.removeFromRow(this);
            }
            RowVariables rowVariables = this.variables;
            if (rowVariables.getCurrentSize() == 0) {
                this.solved = true;
                linearSolver.mDirty = true;
            }
        }
    }

    /**
     * subtractRow rewrites the entries using the other row and returns a factor; the other row's
     * constant times that factor is added to this constant. With z true, the other row must define
     * a variable.
     */
    public void updateFromRow(LinearSolver linearSolver, SolverRow solverRow, boolean z) {
        float subtractRow = this.variables.subtractRow(solverRow, z);
        this.constant += solverRow.constant * subtractRow;
        if (z) {
            solverRow.variable.removeFromRow(this);
        }
        // Unlike updateFromVariable, an emptied row counts as solved only when it defines a
        // variable.
        if (this.variable == null || this.variables.getCurrentSize() != 0) {
            return;
        }
        this.solved = true;
        linearSolver.mDirty = true;
    }

    /**
     * Repeats substitution passes until a pass finds no entry that is final or defined by a row,
     * because each substituted row can bring in new such entries. Does nothing while the solver
     * has no rows.
     */
    public void resolve(LinearSolver linearSolver) {
        if (linearSolver.mRows.length == 0) {
            return;
        }
        boolean z = false;
        while (!z) {
            int currentSize = this.variables.getCurrentSize();
            for (int i = 0; i < currentSize; i++) {
                SolverVariable variableAt = this.variables.getVariableAt(i);
                // A rowIndex other than -1 marks a variable that a row defines, and that index
                // must be valid in mRows.
                if (variableAt.rowIndex != -1 || variableAt.isFinalValue) {
                    this.candidates.add(variableAt);
                }
            }
            int size = this.candidates.size();
            if (size > 0) {
                for (int i2 = 0; i2 < size; i2++) {
                    SolverVariable solverVariable = this.candidates.get(i2);
                    if (solverVariable.isFinalValue) {
                        updateFromVariable(linearSolver, solverVariable, true);
                    } else {
                        updateFromRow(linearSolver, linearSolver.mRows[solverVariable.rowIndex], true);
                    }
                }
                this.candidates.clear();
            } else {
                z = true;
            }
        }
        if (this.variable == null || this.variables.getCurrentSize() != 0) {
            return;
        }
        this.solved = true;
        linearSolver.mDirty = true;
    }

    @Override
    public SolverVariable findPivotVariable(LinearSolver linearSolver, boolean[] zArr) {
        return pickLeavingVariable(zArr, null);
    }

    @Override
    public void addVariable(SolverVariable solverVariable) {
        // weight grows with the variable's strength; unknown strengths keep 1
        float f = 1.0f;
        // Each step from 2 to 5 multiplies the weight by 1000, so strength 4 weighs 1e9 against
        // 1e3 for strength 2.
        int i = solverVariable.strength;
        if (i != 1) {
            if (i == 2) {
                f = 1000.0f;
            } else if (i == 3) {
                f = 1000000.0f;
            } else if (i == 4) {
                f = 1.0E9f;
            } else if (i == 5) {
                f = 1.0E12f;
            }
        }
        this.variables.putVariable(solverVariable, f);
    }

    /**
     * Adds a positive "ep" and a negative "em" error variable at strength i, so the row can
     * deviate in either direction.
     */
    public SolverRow addErrors(LinearSolver linearSolver, int i) {
        this.variables.putVariable(linearSolver.createErrorVariable(i, "ep"), 1.0f);
        this.variables.putVariable(linearSolver.createErrorVariable(i, "em"), -1.0f);
        return this;
    }

    /**
     * Leaves solved unchanged, unlike reset(), which also clears it.
     */
    @Override
    public void clear() {
        this.variables.clear();
        this.variable = null;
        this.constant = 0.0f;
    }

    public SolverRow setCoefficient(SolverVariable solverVariable, int i) {
        this.variables.putVariable(solverVariable, i);
        return this;
    }

    /**
     * Returns true when no pivot remains and false after one pivot. In both cases an empty row is
     * marked solved, without setting the solver's mDirty.
     */
    public boolean pivotOnce(LinearSolver linearSolver) {
        SolverVariable pickPivot = pickPivot(linearSolver);
        boolean z;
        if (pickPivot == null) {
            z = true;
        } else {
            pivotOn(pickPivot);
            z = false;
        }
        if (this.variables.getCurrentSize() == 0) {
            this.solved = true;
        }
        return z;
    }

    /**
     * Prefers UNRESTRICTED entries of any sign; restricted entries count only while no
     * unrestricted one has been found, and only with a negative coefficient. Within each group a
     * smaller coefficient wins, but a later unit candidate can replace a chosen non-unit one even
     * when its coefficient is larger.
     */
    public SolverVariable pickPivot(LinearSolver linearSolver) {
        int currentSize = this.variables.getCurrentSize();
        boolean z = false;
        float f = 0.0f;
        float f2 = 0.0f;
        SolverVariable solverVariable = null;
        SolverVariable solverVariable2 = null;
        boolean z2 = false;
        for (int i = 0; i < currentSize; i++) {
            float coefficientAt = this.variables.getCoefficientAt(i);
            SolverVariable variableAt = this.variables.getVariableAt(i);
            if (variableAt.type == SolverVariable.Type.UNRESTRICTED) {
                // Example: unrestricted a (-1, usageCount 2) and then b (3, usageCount 1). a is
                // taken first with z false; b then replaces it because it is a unit candidate, so
                // b is returned.
                if (solverVariable == null) {
                    z = isUnitCandidate(variableAt, linearSolver);
                } else if (f > coefficientAt) {
                    z = isUnitCandidate(variableAt, linearSolver);
                } else if (!z && isUnitCandidate(variableAt, linearSolver)) {
                    z = true;
                } else {
                    continue;
                }
                solverVariable = variableAt;
                f = coefficientAt;
            } else if (solverVariable == null && coefficientAt < 0.0f) {
                if (solverVariable2 == null) {
                    z2 = isUnitCandidate(variableAt, linearSolver);
                } else if (f2 > coefficientAt) {
                    z2 = isUnitCandidate(variableAt, linearSolver);
                } else if (!z2 && isUnitCandidate(variableAt, linearSolver)) {
                    z2 = true;
                } else {
                    continue;
                }
                solverVariable2 = variableAt;
                f2 = coefficientAt;
            }
        }
        return solverVariable != null ? solverVariable : solverVariable2;
    }

    /**
     * Encodes a split between the first/second pair with margin i and the third/fourth pair with
     * margin i2, weighted by f. When the second and third variables are the same, the row is first
     * + fourth - 2·second, and f and both margins are ignored.
     */
    public SolverRow initSplit(SolverVariable solverVariable, SolverVariable solverVariable2, int i, float f, SolverVariable solverVariable3, SolverVariable solverVariable4, int i2) {
        if (solverVariable2 == solverVariable3) {
            this.variables.putVariable(solverVariable, 1.0f);
            this.variables.putVariable(solverVariable4, 1.0f);
            this.variables.putVariable(solverVariable2, -2.0f);
            return this;
        }
        // At exactly 0.5 all four variables get weight 1. The constant is set only if some margin
        // is positive, so margins of 0 or less leave it unchanged.
        if (f == 0.5f) {
            this.variables.putVariable(solverVariable, 1.0f);
            this.variables.putVariable(solverVariable2, -1.0f);
            this.variables.putVariable(solverVariable3, -1.0f);
            this.variables.putVariable(solverVariable4, 1.0f);
            if (i > 0 || i2 > 0) {
                this.constant = (-i) + i2;
            }
        } else if (f <= 0.0f) {
            this.variables.putVariable(solverVariable, -1.0f);
            this.variables.putVariable(solverVariable2, 1.0f);
            this.constant = i;
        } else if (f >= 1.0f) {
            this.variables.putVariable(solverVariable4, -1.0f);
            this.variables.putVariable(solverVariable3, 1.0f);
            this.constant = -i2;
        } else {
            // Any other f blends both pairs. For example, f 0.25, i 8 and i2 4 give weights 0.75,
            // -0.75, -0.25 and 0.25, and constant -6 + 1 = -5.
            this.variables.putVariable(solverVariable, (1.0f - f) * 1.0f);
            this.variables.putVariable(solverVariable2, (1.0f - f) * (-1.0f));
            this.variables.putVariable(solverVariable3, (-1.0f) * f);
            this.variables.putVariable(solverVariable4, 1.0f * f);
            if (i > 0 || i2 > 0) {
                this.constant = ((-i) * ((1.0f - f) * 1.0f)) + (i2 * f);
            }
        }
        return this;
    }

    /**
     * Fixes the variable at i: the row gets no entries, the variable's computedValue and the
     * constant both become i, and the row is solved at once.
     */
    public SolverRow initSingle(SolverVariable solverVariable, int i) {
        this.variable = solverVariable;
        float f = i;
        solverVariable.computedValue = f;
        this.constant = f;
        this.solved = true;
        return this;
    }

    public SolverRow initBinary(SolverVariable solverVariable, SolverVariable solverVariable2, float f) {
        this.variables.putVariable(solverVariable, -1.0f);
        this.variables.putVariable(solverVariable2, f);
        return this;
    }

    @Override
    public boolean isEmpty() {
        return this.variable == null && this.constant == 0.0f && this.variables.getCurrentSize() == 0;
    }

    public SolverRow initWeighted(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, SolverVariable solverVariable4, float f) {
        this.variables.putVariable(solverVariable, -1.0f);
        this.variables.putVariable(solverVariable2, 1.0f);
        this.variables.putVariable(solverVariable3, f);
        this.variables.putVariable(solverVariable4, -f);
        return this;
    }

    /**
     * Relates the two pairs by the ratio of f to f3, since f2 cancels in (f/f2)/(f3/f2); for
     * example, f 2, f2 10 and f3 4 give 0.5. An f2 of 0, or f equal to f3, gives both pairs weight
     * 1. That test comes before the zero tests, so f = f3 = 0 lands in that branch.
     */
    public SolverRow initCross(float f, float f2, float f3, SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, SolverVariable solverVariable4) {
        this.constant = 0.0f;
        if (f2 != 0.0f && f != f3) {
            if (f == 0.0f) {
                this.variables.putVariable(solverVariable, 1.0f);
                this.variables.putVariable(solverVariable2, -1.0f);
            } else if (f3 == 0.0f) {
                this.variables.putVariable(solverVariable3, 1.0f);
                this.variables.putVariable(solverVariable4, -1.0f);
            } else {
                float f4 = (f / f2) / (f3 / f2);
                this.variables.putVariable(solverVariable, 1.0f);
                this.variables.putVariable(solverVariable2, -1.0f);
                this.variables.putVariable(solverVariable4, f4);
                this.variables.putVariable(solverVariable3, -f4);
            }
        } else {
            this.variables.putVariable(solverVariable, 1.0f);
            this.variables.putVariable(solverVariable2, -1.0f);
            this.variables.putVariable(solverVariable4, 1.0f);
            this.variables.putVariable(solverVariable3, -1.0f);
        }
        return this;
    }

    /**
     * Stores |i| as the constant and signs the coefficient to match: i = -5 gives constant 5 with
     * +1, while i = 5 gives constant 5 with -1, and i = 0 gives constant 0 with -1.
     */
    public SolverRow initConstant(SolverVariable solverVariable, int i) {
        if (i < 0) {
            this.constant = i * -1;
            this.variables.putVariable(solverVariable, 1.0f);
            return this;
        }
        this.constant = i;
        this.variables.putVariable(solverVariable, -1.0f);
        return this;
    }

    /**
     * A positive i gives constant i with -first + second. A negative i flips this to constant |i|
     * with first - second. Zero keeps the positive form but leaves the constant untouched. For
     * Integer.MIN_VALUE the negation overflows, so the constant stays negative.
     */
    public SolverRow initGreaterEqual(SolverVariable solverVariable, SolverVariable solverVariable2, int i) {
        if (i != 0) {
            region: {
                if (i < 0) {
                    i *= -1;
                    break region;
                }
                this.constant = i;
                this.variables.putVariable(solverVariable, -1.0f);
                this.variables.putVariable(solverVariable2, 1.0f);
                return this;
            }
            this.constant = i;
            this.variables.putVariable(solverVariable, 1.0f);
            this.variables.putVariable(solverVariable2, -1.0f);
            return this;
        }
        this.variables.putVariable(solverVariable, -1.0f);
        this.variables.putVariable(solverVariable2, 1.0f);
        return this;
    }

    /**
     * Follows the same sign rules as initGreaterEqual, with the third variable always sharing the
     * second's sign.
     */
    public SolverRow initLessEqual(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        if (i != 0) {
            region: {
                if (i < 0) {
                    i *= -1;
                    break region;
                }
                this.constant = i;
                this.variables.putVariable(solverVariable, -1.0f);
                this.variables.putVariable(solverVariable2, 1.0f);
                this.variables.putVariable(solverVariable3, 1.0f);
                return this;
            }
            this.constant = i;
            this.variables.putVariable(solverVariable, 1.0f);
            this.variables.putVariable(solverVariable2, -1.0f);
            this.variables.putVariable(solverVariable3, -1.0f);
            return this;
        }
        this.variables.putVariable(solverVariable, -1.0f);
        this.variables.putVariable(solverVariable2, 1.0f);
        this.variables.putVariable(solverVariable3, 1.0f);
        return this;
    }

    /**
     * Follows the same sign rules again, but the third variable always takes the sign opposite to
     * the second's.
     */
    public SolverRow initThreeWay(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        if (i != 0) {
            region: {
                if (i < 0) {
                    i *= -1;
                    break region;
                }
                this.constant = i;
                this.variables.putVariable(solverVariable, -1.0f);
                this.variables.putVariable(solverVariable2, 1.0f);
                this.variables.putVariable(solverVariable3, -1.0f);
                return this;
            }
            this.constant = i;
            this.variables.putVariable(solverVariable, 1.0f);
            this.variables.putVariable(solverVariable2, -1.0f);
            this.variables.putVariable(solverVariable3, 1.0f);
            return this;
        }
        this.variables.putVariable(solverVariable, -1.0f);
        this.variables.putVariable(solverVariable2, 1.0f);
        this.variables.putVariable(solverVariable3, -1.0f);
        return this;
    }

    /**
     * Sets half the third and fourth variables minus half the first and second, with constant -f.
     */
    public SolverRow initMidpoint(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, SolverVariable solverVariable4, float f) {
        this.variables.putVariable(solverVariable3, 0.5f);
        this.variables.putVariable(solverVariable4, 0.5f);
        this.variables.putVariable(solverVariable, -0.5f);
        this.variables.putVariable(solverVariable2, -0.5f);
        this.constant = -f;
        return this;
    }

    /**
     * Acts only on a negative constant, flipping it together with normalize() on the entries; zero
     * and positive constants leave the row untouched.
     */
    public void makeConstantPositive() {
        float f = this.constant;
        if (f < 0.0f) {
            this.constant = f * -1.0f;
            this.variables.normalize();
        }
    }

    public SolverVariable getVariable() {
        return this.variable;
    }

    /**
     * A row is pivotable when it defines a variable and that variable is either UNRESTRICTED or
     * paired with a non-negative constant.
     */
    public boolean isPivotable() {
        SolverVariable solverVariable = this.variable;
        return solverVariable != null && (solverVariable.type == SolverVariable.Type.UNRESTRICTED || !(this.constant < 0.0f));
    }

    public boolean containsVariable(SolverVariable solverVariable) {
        return this.variables.hasVariable(solverVariable);
    }

    @Override
    public String toString() {
        return describe();
    }

    /**
     * Copies only the entries of another SolverRow, adding them with the weak flag set. The
     * variable is cleared, while constant and solved keep their own values. Goals of any other
     * type leave the row untouched.
     */
    public void copyFrom(LinearSolver.Goal goal) {
        if (goal instanceof SolverRow) {
            SolverRow solverRow = (SolverRow) goal;
            this.variable = null;
            this.variables.clear();
            for (int i = 0; i < solverRow.variables.getCurrentSize(); i++) {
                this.variables.addVariable(solverRow.variables.getVariableAt(i), solverRow.variables.getCoefficientAt(i), true);
            }
        }
    }

    public SolverVariable pickLeaving(SolverVariable solverVariable) {
        return pickLeavingVariable(null, solverVariable);
    }

    /**
     * An existing defining variable goes back into the entries with -1, and its rowIndex becomes
     * -1. The entering variable's coefficient is removed and negated into r; when r is not 1, the
     * constant is divided by r and scaleAll(r) adjusts the entries. For example, coefficient -2
     * and constant 6 give r 2 and constant 3.
     */
    public void pivotOn(SolverVariable solverVariable) {
        SolverVariable solverVariable2 = this.variable;
        if (solverVariable2 != null) {
            this.variables.putVariable(solverVariable2, -1.0f);
            this.variable.rowIndex = -1;
            this.variable = null;
        }
        float removeVariable = this.variables.removeVariable(solverVariable, true) * -1.0f;
        this.variable = solverVariable;
        if (removeVariable == 1.0f) {
            return;
        }
        this.constant /= removeVariable;
        this.variables.scaleAll(removeVariable);
    }

    public void reset() {
        this.variable = null;
        this.variables.clear();
        this.constant = 0.0f;
        this.solved = false;
    }

    /**
     * Only this constructor creates the entry store; a row built with the no-argument constructor
     * throws NullPointerException on its first access to variables.
     */
    public SolverRow(SolverCache solverCache) {
        this.variables = new LinkedRowVariables(this, solverCache);
    }

    /**
     * Entry store for a row: pivotOn uses the value returned by removeVariable as the removed
     * coefficient, and updateFromRow uses the value returned by subtractRow to scale the other
     * row's constant.
     */
    public interface RowVariables {
        float getCoefficientOf(SolverVariable variable);

        boolean hasVariable(SolverVariable variable);

        SolverVariable getVariableAt(int index);

        void clear();

        void addVariable(SolverVariable variable, float value, boolean weak);

        void normalize();

        float getCoefficientAt(int index);

        float removeVariable(SolverVariable variable, boolean update);

        int getCurrentSize();

        float subtractRow(SolverRow row, boolean update);

        void scaleAll(float value);

        void putVariable(SolverVariable variable, float value);
    }
}

package unnamed;

import java.util.Arrays;

/**
 * LinearSolver is a simple linear constraint solver
 */
public final class LinearSolver {

  /**
   * Static and shared by all instances: createVariable doubles it when mVariables fills, so later
   * solvers start with the larger mVariables array.
   */
  public static int sMaxVariables = 1000;
  public static boolean sDebug = false;


  /**
   * Give access to the metrics if available
   *
   * @return always null, no metrics are collected
   */
  public static Metrics getMetrics() {
    return null;
  }

  /**
   * When set, the next addRow removes every solved row from mRows and then clears this flag.
   */
  public boolean mDirty = false;

  /**
   * Counter to generate unique id for variables
   */
  public int mVariableCounter = 0;

  /**
   * growTables sets mRowCapacity, mVariableCapacity and mRowLimit to the same doubled value, so
   * all three stay equal after the first growth.
   */
  public int mRowCapacity = 32;
  public int mVariableCapacity = 32;
  public SolverRow[] mRows = null;
  public boolean mOptimized = false;
  /**
   * Indexed by variable id. growTables reallocates this array without copying it; optimize clears
   * it at the start of every call.
   */
  public boolean[] mVariableUsed = new boolean[32];
  /**
   * Starts at 1 and is bumped together with mVariableCounter, so it stays one above the highest id
   * handed out; reset restores it to 1.
   */
  public int mVariableCount = 1;
  public int mRowCount = 0;
  public int mRowLimit = 32;
  public SolverVariable[] mVariables = new SolverVariable[sMaxVariables];
  public int mVariableSize = 0;
  public final SolverCache mCache;
  public final ObjectiveRow mGoal;
  public SolverRow mTempRow;

  /**
   * Pivots the goal row toward its optimum. Each round takes the goal's pivot candidate and picks
   * the restricted, unsolved row with the smallest ratio -constant / coefficient among rows where
   * the candidate has a negative coefficient. It stops when the goal offers no candidate, when a
   * candidate has already been used in this call, or at the round cap. Returns the number of
   * rounds run.
   */
  private final int optimize(Goal goal, boolean b) {
    // the goal passed here is always a row
    final SolverRow goalRow = (SolverRow) goal;
            // Ids run from 1 to mVariableCount - 1, so this clears every flag for an id in use.
            for (int i = 0; i < mVariableCount; i++) {
              mVariableUsed[i] = false;
            }
            boolean bool = false;
            int count = 0;
            while (!bool) {

              count += 1;

              // Round cap. With mVariableCount 10 the call returns when count reaches 20, after 19
              // full rounds.
              if (count >= 2 * mVariableCount) {
                return count;
              }

              // Marks the goal's own basic variable as used so findPivotVariable cannot pick it.
              if (goalRow.getVariable() != null) {
                mVariableUsed[goalRow.getVariable().id] = true;
              }

              SolverVariable pivotCandidate = goalRow.findPivotVariable(this, mVariableUsed);

              if (pivotCandidate != null) {
                // Choosing the same variable twice ends the call, which stops pivoting from
                // cycling between the same variables.
                if (mVariableUsed[pivotCandidate.id]) {
                  return count;
                }
                mVariableUsed[pivotCandidate.id] = true;
              }

              if (pivotCandidate != null) {
                float min = Float.MAX_VALUE;
                int pivotRowIndex = -1;

                for (int i = 0; i < mRowCount; i++) {
                  SolverRow current = mRows[i];

                  // Rows whose basic variable is unrestricted may take any sign, so they never
                  // bound the entering variable.
                  if (current.variable.mType == SolverVariable.Type.UNRESTRICTED) {
                    continue;
                  }
                  if (current.solved) {
                    continue;
                  }

                  if (current.containsVariable(pivotCandidate)) {
                    float candidateWeight = current.variables.get(pivotCandidate);

                    // Only a negative coefficient limits how far the candidate can grow. For
                    // example, constant 6 and coefficient -2 give a bound of 3; the smallest bound
                    // wins.
                    if (candidateWeight < 0) {
                      float candidateValue = -current.constant / candidateWeight;
                      if (candidateValue < min) {
                        min = candidateValue;
                        pivotRowIndex = i;
                      }
                    }
                  }
                }

                // When no row bounds the candidate, no pivot is made, but the candidate stays
                // marked as used.
                if (pivotRowIndex > -1) {
                  SolverRow pivotingRow = mRows[pivotRowIndex];
                  // pivotOn replaces the row's basic variable. The leaving variable is detached
                  // first, and the entering one is then bound to the same row index before
                  // references are rewritten.
                  pivotingRow.variable.definitionId = -1;
                  pivotingRow.pivotOn(pivotCandidate);
                  pivotingRow.variable.definitionId = pivotRowIndex;
                  pivotingRow.variable.updateReferencesWithNewDefinition(this, pivotingRow);
                }



              } else {
                bool = true;
              }
            }
            return count;
  }


  /**
   * Default constructor
   */
  public LinearSolver() {
    // releaseRows runs before mCache is assigned. It stays harmless only because mRowCount is
    // still 0, so its loop body never runs.
    mRows = new SolverRow[mRowCapacity];
    releaseRows();
    mCache = new SolverCache();
    mGoal = new ObjectiveRow(mCache);
    mTempRow = new SolverRow(mCache);
  }

  /**
   * Release all rows in the pool
   */
  private void releaseRows() {
            // Returns each stored row to the pool and nulls its slot. mRowCount is left unchanged,
            // so callers must reset it afterwards.
            for (int i = 0; i < mRowCount; i++) {
              SolverRow row = mRows[i];
              if (row != null) {
                mCache.rowPool.release(row);
              }
              mRows[i] = null;
            }
  }

  /**
   * Create a new SolverVariable that can be used with the solver
   *
   * @param type the type of the variable (see:
   *             {@link SolverVariable.Type})
   * @param name a name to reference the variable
   * @return a new solver variable that can be added to a row
   */
  private SolverVariable createVariable(SolverVariable.Type type, String name) {
      // A pooled variable is reset before setType, so no state from earlier use survives. The id
      // is left to the caller.
      SolverVariable variable = mCache.variablePool.acquire();
      if (variable == null) {
        variable = new SolverVariable(type, name);
        variable.setType(type, name);
      } else {
        variable.reset();
        variable.setType(type, name);
      }
      // Grows the shared capacity by doubling it, from 1000 to 2000, then 4000.
      if (mVariableSize >= mVariables.length) {
        LinearSolver.sMaxVariables *= 2;
        mVariables = Arrays.copyOf(mVariables, LinearSolver.sMaxVariables);
      }
      mVariables[mVariableSize++] = variable;
      return variable;
  }

  /**
   * Add a new row to the system
   *
   * @param row the new row we are adding
   */
  private final void addRow(SolverRow row) {
    SolverRow r = row;


            // A solved row is never stored: its constant becomes the variable's final value.
            // Otherwise the row is appended and its variable records the row index. mRows must
            // have a free slot, which addConstraint ensures.
            if (r.solved) {
              r.variable.setFinalValue(this, r.constant);
            } else {
              mRows[mRowCount] = r;
              r.variable.definitionId = mRowCount;
              mRowCount += 1;
              r.variable.updateReferencesWithNewDefinition(this, r);
            }
            if (mDirty) {
              for (int i = 0; i < mRowCount; i++) {

                if (mRows[i] == null) {
                  System.out.println("WTF");
                }
                // Removes a solved row and shifts later rows down one slot. A variable that
                // pointed at the old slot is moved with its row. Example: rows [A, B solved, C]
                // with count 3 become [A, C], and C's definitionId goes from 2 to 1.
                if (mRows[i] != null && mRows[i].solved) {
                  final SolverRow row_ = mRows[i];
                  row_.variable.setFinalValue(this, row_.constant);

                  mCache.rowPool.release(row_);
                  mRows[i] = null;
                  int i1 = i + 1;
                  int j = i1;
                  for (; j < mRowCount; i1 = j++) {
                    mRows[j - 1] = mRows[j];
                    if (mRows[j - 1].variable.definitionId == j) {
                      mRows[j - 1].variable.definitionId = j - 1;
                    }
                  }
                  // i1 ends at the last shifted index, whose entry now duplicates the previous
                  // slot. When the removed row was last, i1 equals mRowCount and the slot is
                  // already null.
                  if (i1 < mRowCount) {
                    mRows[i1] = null;
                  }
                  mRowCount -= 1;
                  // Re-examines this index, which now holds the row shifted down.
                  i -= 1;
                }

              }
              mDirty = false;
            }
  }

  /**
   * Only basic variables receive values here; every other variable keeps its previous
   * computedValue.
   */
  private void updateVariables() {
    for (int i = 0; i < mRowCount; i++) {
      SolverRow row = mRows[i];
      row.variable.computedValue = row.constant;
    }
  }

  /**
   * Create a new row expressing the equality of two variables
   *
   * @param sys the solver creating the row
   * @param a one side of the equation
   * @param b the other side of the equation
   * @param bias the bias of the equation (typical integer value, offset in the
   *             case of margins)
   */
  public static SolverRow createEqualityRow(LinearSolver sys, SolverVariable a, SolverVariable b, float bias) {
    return sys.createRow().initBinary(a, b, bias);
  }

  /**
   * Finds the first restricted row with a negative constant and pivots until no row offers a
   * candidate or the cap is hit. Returns the pivot count, or 0 when every restricted constant is
   * non-negative.
   */
  private int enforceFeasibility(Goal goal) throws Exception {
    boolean done  = false;
    int tries     = 0;
    while (!done && tries < mRowCount) {
      SolverRow row = mRows[tries];
      if (row.variable.mType != SolverVariable.Type.UNRESTRICTED && row.constant < 0.0) {

        done           = false;
        int nbIterations = 0;
        while (!done) {
          nbIterations++;
          float min   = Float.MAX_VALUE;
          int pivot   = -1;
          int pivotRow = -1;
          int strength = 0;
          for (int i = 0; i < mRowCount; i++) {
            SolverRow current = mRows[i];
            if (current.variable.mType == SolverVariable.Type.UNRESTRICTED) {
              continue;
            }
            if (current.solved) {
              continue;
            }

            if (current.constant < 0) {
              final ArrayRowVariables holderCandidates = current.variables;
              final int varsCount = holderCandidates.getCurrentSize();
              for (int iVar = 0; iVar < varsCount; iVar += 1) {
                SolverVariable candidate = holderCandidates.getVariable(iVar);
                float vWeight = current.variables.get(candidate);
                if (vWeight <= 0) {
                  continue;
                }

                // Reads strength levels 0 to 8, so every strengthVector must hold at least 9
                // entries.
                for (int j = 0; j < 9; j++) {
                  float value = candidate.strengthVector[j] / vWeight;
                  // && binds tighter than ||, so any higher strength level j replaces the choice
                  // whatever its ratio. At the same level, only a smaller ratio replaces it.
                  if (value < min && (j == strength) || j > strength) {
                    min       = value;
                    pivot     = candidate.id;
                    strength  = j;
                    pivotRow  = i;
                  }
                }
              }
            }
          }
          if (pivotRow != -1) {
            SolverRow pivotRowObject = mRows[pivotRow];
            pivotRowObject.variable.definitionId = -1;
            // pivot is a variable id, and ids index mCache.indexedVariables.
            SolverVariable pivotVar = mCache.indexedVariables[pivot];
            pivotRowObject.pivotOn(pivotVar);
            pivotRowObject.variable.definitionId = pivotRow;
            pivotRowObject.variable.updateReferencesWithNewDefinition(this, pivotRowObject);
          } else {
            done = true;
          }
          // With mVariableCount 10, pivoting stops once nbIterations reaches 6.
          if (nbIterations > mVariableCount / 2) {
            done = true;
          }
        }
        return nbIterations;
      }
      tries++;
    }
    return 0;
  }


  private void growTables() {
    // Doubles row capacity, for example 32 to 64. indexedVariables is copied to the same size so
    // that every id below capacity fits. mVariables is sized separately by sMaxVariables.
    int capacity = mRowCapacity *= 2;
    mRows = Arrays.copyOf(mRows, capacity);
    mCache.indexedVariables = Arrays.copyOf(mCache.indexedVariables, capacity);
    mVariableUsed = new boolean[capacity];
    mVariableCapacity = capacity;
    mRowLimit = capacity;
  }


  /**
   * Minimize the goal
   *
   * @param goal the goal to minimize
   * @throws Exception
   */
  public void minimize(Goal goal) throws Exception {
    // Feasibility runs first so that optimize starts from non-negative constants; updateVariables
    // then copies the constants to the basic variables.
    enforceFeasibility(goal);
    optimize(goal, false);
    updateVariables();
  }


  /**
   * Reset the solver
   */
  public void reset() {
            for (int i = 0; i < mCache.indexedVariables.length; i++) {
              final SolverVariable variable = mCache.indexedVariables[i];
              if (variable != null) {
                variable.reset();
              }
            }
            // Only variables created through createVariable go back to the pool; anchor variables
            // are reset above but stay with their anchors.
            mCache.variablePool.releaseAll(mVariables, mVariableSize);
            mVariableSize = 0;
            Arrays.fill(mCache.indexedVariables, null);
            mVariableCounter = 0;
            mGoal.clear();
            mVariableCount = 1;
            for (int i1 = 0; i1 < mRowCount; i1++) {
              SolverRow row = mRows[i1];
            }
            // Must run while mRowCount still holds the old count, because releaseRows only walks
            // that many slots.
            releaseRows();
            mRowCount = 0;
            // A new temp row is made instead of reusing the pool.
            mTempRow = new SolverRow(mCache);
  }


  /**
   * Place the center of item relative to the center of target,
   * at the given angle and distance.
   *
   * @param item the item to place
   * @param target the reference item
   * @param bias the angle
   * @param margin the distance
   */
  public void addCenteringConstraint(Item item, Item target, float bias, int margin) {
    // Bias is an angle in radians. With bias pi/2 and margin 100, the vertical midpoints are
    // offset by 100 and the horizontal ones by about 0.
    SolverVariable left0   = createObjectVariable(item.getAnchor(ConstraintAnchor.Type.LEFT));
    SolverVariable top0    = createObjectVariable(item.getAnchor(ConstraintAnchor.Type.TOP));
    SolverVariable right0  = createObjectVariable(item.getAnchor(ConstraintAnchor.Type.RIGHT));
    SolverVariable bottom0 = createObjectVariable(item.getAnchor(ConstraintAnchor.Type.BOTTOM));
    SolverVariable left1   = createObjectVariable(target.getAnchor(ConstraintAnchor.Type.LEFT));
    SolverVariable top1    = createObjectVariable(target.getAnchor(ConstraintAnchor.Type.TOP));
    SolverVariable right1  = createObjectVariable(target.getAnchor(ConstraintAnchor.Type.RIGHT));
    SolverVariable bottom1 = createObjectVariable(target.getAnchor(ConstraintAnchor.Type.BOTTOM));

    SolverRow row = createRow();
    double angle = Math.sin(bias) * margin;
    row.initMidpoint(top0, bottom0, top1, bottom1, (float) angle);
    addConstraint(row);

    row = createRow();
    angle = Math.cos(bias) * margin;
    row.initMidpoint(left0, right0, left1, right1, (float) angle);
    addConstraint(row);
  }


  /**
   * Add a new constraint to the table
   *
   * @param row
   */
  public void addConstraint(SolverRow row) {
            if (row == null) {
              return;
            }

            // Grows when one more row or variable would reach the limit. With mRowLimit 32, adding
            // a row while 31 are stored grows the tables first.
            if (mRowCount + 1 >= mRowLimit || mVariableCount + 1 >= mVariableCapacity) {
              // We don't have enough allocated memory to hold the upcoming variables
              // let's increase the amount (x2)
              growTables();
            }
            boolean added = false;
            if (!row.solved) {
              row.resolve(this);
              // A row that resolves to nothing carries no constraint and is dropped.
              if (row.isEmpty()) {
                return;
              }
              row.makeConstantPositive();

              // When pivotOnce reports true, a new slack variable becomes the row's basic
              // variable, and the system is optimized on a copy of the row.
              if (row.pivotOnce(this)) {
                SolverVariable extra = createSlackVariable();
                row.variable = extra;
                int count = mRowCount;
                addRow(row);
                // addRow does not append a solved row, so the count tells whether the row was
                // stored.
                if (mRowCount == count + 1) {
                  added = true;
                  mTempRow.copyFrom(row);
                  SolverRow tempRow = mTempRow;
                  optimize(tempRow, true);

                  // The slack left the basis during optimization: the row is pivoted away from it,
                  // its definition is propagated, and it is removed again.
                  if (extra.definitionId == -1) {
                    if (row.variable == extra) {
                      final SolverVariable pivotCandidate = row.pickLeaving(extra);
                      if (pivotCandidate != null) {
                        row.pivotOn(pivotCandidate);
                      }
                    }
                    if (!row.solved) {
                      row.variable.updateReferencesWithNewDefinition(this, row);
                    }
                    mCache.rowPool.release(row);
                    mRowCount--;
                  }
                } else {
                  added = false;
                }
              } else {
                added = false;
              }
              // A row that is not pivotable returns here, so the final addRow never stores it.
              if (!row.isPivotable()) {
                return;
              }
            }
            if (!added) {
              addRow(row);
            }

  }

  /**
   * Add the equality a = b + margin.
   *
   * With strength 8 no error terms are added, and if b already has a final value
   * while a has no row, a is set directly and no row is created.
   *
   * @param a the first variable
   * @param b the second variable
   * @param margin the offset between the two variables
   * @param strength the strength of the error terms
   * @return the added row, or null if a was set directly
   */
  public SolverRow addEquality(SolverVariable a, SolverVariable b, int margin, int strength) {
    // Strength 8 means no error terms. With b fixed at 40 and margin 8, a is set to 48 and null is
    // returned.
    SolverVariable startA   = a;
    SolverVariable startB   = b;
    final int marginA       = margin;

            if (strength == 8 && startB.isFinalValue && startA.definitionId == -1) {
              SolverVariable variable = startA;
              float value = startB.computedValue + marginA;
              variable.setFinalValue(this, value);
              return null;
            }
            SolverRow SolverRow = createRow();
            int error = margin;
            SolverRow.initEquality(a, b, error);
            if (strength != 8) {
              SolverRow.addErrors(this, strength);
            }
            addConstraint(SolverRow);



    return SolverRow;
  }


  /**
   * Set a variable directly.
   * Depending on the state of the table, either set the variable
   * to a fixed value or add a "virtual" row only for this value.
   *
   * @param variable - variable to set a value
   * @param value - Value to set for a given variable
   */
  public void setVariableValue(SolverVariable variable, int value) {
    final LinearSolver context = this;
    final SolverVariable varSetA     = variable;
    final int varSetA_value = value;

                // -1 means no row defines the variable, so it can be fixed directly.
                final int varIndex  = varSetA.definitionId;
                if (varIndex == -1) {
                  varSetA.setFinalValue(context, varSetA_value);
                  for (int i = 0; i < context.mVariableCounter + 1; i++) {
                    SolverVariable v1 = context.mCache.indexedVariables[i];


                  }
                } else {
                  if (varIndex != -1) {            // Variable already assigned
                    SolverRow row = mRows[varIndex];
                    if (row.solved) {
                      // A solved row only carries a constant, so overwriting it sets the value.
                      row.constant = varSetA_value;
                    } else {
                      if (row.variables.getCurrentSize() == 0) {
                                            // The row has no variable inside
                        row.solved = true;
                        row.constant = varSetA_value;
                      } else {
                                            // We need to add an extra row to set the value of the variable
                        SolverRow newRow = createRow();
                        newRow.addSingle(varSetA, varSetA_value);
                        context.addConstraint(newRow);
                      }
                    }
                  } else {                // Variable no assigned yet
                    SolverRow newRow = createRow();
                    newRow.initSingle(varSetA, varSetA_value);
                    context.addConstraint(newRow);
                  }
                }
  }


  /**
   * Add a lower-or-equal relation between a and b with the given margin,
   * using a new slack variable.
   *
   * @param a the first variable
   * @param b the second variable
   * @param margin the margin between the variables
   */
  public void addLowerThan(SolverVariable a, SolverVariable b, int margin, boolean forcePositive) {
            SolverRow row = createRow();
            SolverVariable slack = createExtraVariable();
            // The slack gets strength 0, and forcePositive is not read.
            slack.strength = 0;
            row.initLessEqual(a, b, slack, margin);
            addConstraint(row);
  }


  /**
   * Add a lower-or-equal relation between a and b with the given margin,
   * adding an error term unless the strength is 8.
   *
   * @param a the first variable
   * @param b the second variable
   * @param margin the margin between the variables
   * @param strength the strength of the error term
   */
  public void addLowerThanWithMargin(SolverVariable a, SolverVariable b, int margin, int strength) {
            SolverRow SolverRow = createRow();
            SolverVariable slack = createExtraVariable();
            slack.strength = 0;
            SolverRow.initLessEqual(a, b, slack, margin);
            if (strength != 8) {
              // The error coefficient is the negated slack coefficient, truncated to int; slack
              // coefficient 1 gives -1.
              int error = (int) (SolverRow.variables.get(slack) * -1);
              addErrorTerm(SolverRow, error, strength);
            }
            addConstraint(SolverRow);
  }


  /**
   * Add a greater-or-equal relation between a and b with the given margin,
   * using a new slack variable.
   *
   * @param a the first variable
   * @param b the second variable
   * @param margin the margin between the variables
   */
  public void addGreaterThan(SolverVariable a, SolverVariable b, int margin, boolean forcePositive) {
            SolverRow row = createRow();
            SolverVariable slack = createExtraVariable();
            slack.strength = 0;
            row.initGreaterEqual(a, b, slack, margin);
            addConstraint(row);
  }


  /**
   * Add a greater-or-equal relation between a and b with the given margin,
   * adding an error term unless the strength is 8.
   *
   * @param a the first variable
   * @param b the second variable
   * @param margin the margin between the variables
   * @param strength the strength of the error term
   */
  public void addGreaterThanWithMargin(SolverVariable a, SolverVariable b, int margin, int strength) {
            SolverRow SolverRow = createRow();
            SolverVariable slack = createExtraVariable();
            slack.strength = 0;
            SolverRow.initGreaterEqual(a, b, slack, margin);
            if (strength != 8) {
              int error = (int) (SolverRow.variables.get(slack) * -1);
              addErrorTerm(SolverRow, error, strength);
            }
            addConstraint(SolverRow);
  }


  /**
   * Add a weighted relation between four variables,
   * adding error terms unless the strength is 8.
   *
   * @param ratio the weight of the relation
   * @param strength the strength of the error terms
   */
  public void addRatioEquality(SolverVariable a, SolverVariable b, SolverVariable c, SolverVariable d,
                                      float ratio, int strength) {
            SolverRow SolverRow = createRow();
            SolverRow.initWeighted(a, b, c, d, ratio);
            if (strength != 8) {
              SolverRow.addErrors(this, strength);
            }
            addConstraint(SolverRow);
  }


  /**
   * Add a ratio relation between two pairs of variables,
   * adding error terms unless the strength is 8.
   *
   * @param ratio the ratio between the pairs
   * @param strength the strength of the error terms
   */
  public void addRatioConstraint(SolverVariable a, SolverVariable b, int dimWeight, float ratio, SolverVariable c, SolverVariable d,
      int cWeight, int strength) {
    SolverRow SolverRow = createRow();
    SolverRow.initSplit(a, b, dimWeight, ratio, c, d, cWeight);
    if (strength != 8) {
      SolverRow.addErrors(this, strength);
    }
    addConstraint(SolverRow);
  }


  /**
   * Add an error term to the row
   *
   * @param row the row we want to add the error terms to
   * @param sign the coefficient of the error variable in the row
   * @param strength the strength of the error
   */
  public void addErrorTerm(SolverRow row, int sign, int strength) {
    SolverRow r = row;
    // createErrorVariable also adds the variable to the goal, so the solver minimizes this error.
    SolverVariable variable = createErrorVariable(strength, null);
    r.setCoefficient(variable, sign);
  }

  /**
   * Create a new error variable and link it to a row
   *
   * @param strength the strength for the error
   * @param prefix the name prefix (for debug purposes)
   *
   * @return an error variable
   */
public SolverVariable createErrorVariable(int strength, String prefix) {

    // Grows before the increment, so indexedVariables[mVariableCounter] always fits. Ids start at
    // 1, and index 0 is never filled here.
    if (mVariableCount + 1 >= mVariableCapacity) {
      growTables();
    }

    SolverVariable variable = createVariable(SolverVariable.Type.ERROR, prefix);
    mVariableCounter++;
    mVariableCount++;
    variable.id = mVariableCounter;
    variable.strength = strength;
    mCache.indexedVariables[mVariableCounter] = variable;
    mGoal.addVariable(variable);

    return variable;
  }

  /**
   * Create a new slack variable
   *
   * @return a new slack variable
   */
public SolverVariable createSlackVariable() {
    // Slack variables are not added to the goal.
    if (mVariableCount + 1 >= mVariableCapacity) {
      growTables();
    }

    SolverVariable variable = createVariable(SolverVariable.Type.SLACK, null);
    mVariableCounter++;
    mVariableCount++;
    variable.id = mVariableCounter;
    mCache.indexedVariables[mVariableCounter] = variable;

    return variable;
  }

  /**
   * Create an object variable and link it to an anchor
   *
   * @param anchor
   *
   * @return a new variable linked to the anchor object
   */
public SolverVariable createObjectVariable(Object anchor) {
    // Null and any non-ConstraintAnchor object yield null.
    if (anchor == null) {
      return null;
    }
    if (mVariableCount + 1 >= mVariableCapacity) {
      growTables();
    }
    SolverVariable variable = null;
    if (anchor instanceof ConstraintAnchor) {

      ConstraintAnchor a = (ConstraintAnchor) anchor;

      variable = a.getSolverVariable();
      SolverCache cache = mCache;
      if (variable == null) {

        a.resetSolverVariable(cache);
        variable = a.getSolverVariable();
      }
      // A new id is issued when the variable has none, when its id is above the current counter
      // after a reset, or when its slot was cleared. The variable is always typed UNRESTRICTED.
      if (variable.id == -1 || variable.id > mVariableCounter
        || mCache.indexedVariables[variable.id] == null) {
        if (variable.id != -1) {
          // we must reuse this id but with a fresh SolverVariable
          variable.reset();
        }
        mVariableCounter++;
        mVariableCount++;
        variable.id = mVariableCounter;
        variable.mType = SolverVariable.Type.UNRESTRICTED;
        mCache.indexedVariables[mVariableCounter] = variable;
      }
    }

    return variable;
  }


  /**
   * Create a new SolverRow attached to this solver
   *
   * @return a new SolverRow
   */
  public SolverRow createRow() {
      SolverCache cache = mCache;
      // A pooled row is reset before it is handed out.
      SolverRow row = cache.rowPool.acquire();
      if (row == null) {
        row = new SolverRow(cache);
      } else {
        row.reset();
      }
      SolverVariable.increaseErrorId();
      return row;
  }


  /**
   * Create a new extra variable
   *
   * @return a new extra variable
   */
public SolverVariable createExtraVariable() {

    // Same as createSlackVariable: a SLACK variable that is registered by id but not added to the
    // goal.
    if (mVariableCount + 1 >= mVariableCapacity) {
      growTables();
    }

    SolverVariable variable = createVariable(SolverVariable.Type.SLACK, null);
    mVariableCounter++;
    mVariableCount++;
    variable.id = mVariableCounter;
    mCache.indexedVariables[mVariableCounter] = variable;

    return variable;
  }


  /**
   * Return the solver's cache, this is where
   * the reusable objects are.
   */
  public SolverCache getCache() {
    return mCache;
  }


  /**
   * Return the rounded variable value (+0.5)
   *
   * @param a an object presumably linked to a solver variable
   * @return the variable rounded value or 0
   */
public int getRoundedValue(Object a) {

    // a must be a ConstraintAnchor, or the cast throws. Rounding adds 0.5 and truncates: 2.5 gives
    // 3, 2.4 gives 2, and -2.6 gives -2 because truncation goes toward zero.
    int valSolver = 0;

      ConstraintAnchor anchor = (ConstraintAnchor) a;
      SolverVariable variable = anchor.getSolverVariable();
      if (variable != null) {
        // get the variable value
        valSolver = (int) (variable.computedValue + 0.5f);
      }


    return valSolver;
  }


  /**
   * Actual function called by the solver to process the linear system
   *
   * @throws Exception
   */
  public void solveSystem() throws Exception {


    Goal goal = mGoal;
    // With an empty goal there is nothing to minimize, so only the basic variables are updated.
    if (goal.isEmpty()) {
      updateVariables();
      return;
    }
    if (!mOptimized) {
      minimize(goal);

    } else {
      // When mOptimized is set, minimizing is skipped if every stored row is solved.
      boolean valid = false;
      for (int i = 0; i < mRowCount; i++) {
        if (!mRows[i].solved) {
          valid = true;
          break;
        }
      }
      if (valid) {
        minimize(goal);

      } else {
        updateVariables();

      }
    }
  }

  public interface Goal {
    void clear();
    boolean isEmpty();
    /**
     * restrictedVars holds the used flags indexed by variable id.
     */
    SolverVariable findPivotVariable(LinearSolver system, boolean[] restrictedVars);
    void addVariable(SolverVariable variable);
  }
}

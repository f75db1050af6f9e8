/*
 * Plans a one-dimensional move from a start value to an end value under an acceleration limit and
 * a speed limit, and serves that plan as an interpolator. start must run first: it stores the
 * start value and direction and calls plan, which fills in the segment times, distances and phase.
 * getInterpolation then maps a time to a position through positionAt and records that time.
 * getValue and isFinished read the velocity at the recorded time through velocityAt.
 */
package unnamed;

public final class MotionProfile
        implements InterpolatorStrategy {
    public float accelDistance;
    public float accelTime;
    /**
     * Holds the velocity at which the second segment ends: 0 in phase 2 and the speed limit in
     * phase 3. The rate passed to plan is not stored here.
     */
    public float acceleration;
    public float cruiseDistance;
    public float cruiseTime;
    public float decelTime;
    public float initialVelocity;
    public float lastInput;
    /**
     * Segment count of the plan, from 1 to 3. Past the last segment, positionAt returns the end
     * position and velocityAt returns zero.
     */
    public int phase;
    public float peakVelocity;
    public boolean reversed = false;
    public float start;
    public float totalDistance;

    /**
     * Integrates the piecewise linear velocity: each segment adds its start speed times the
     * elapsed time, plus half the speed change times the elapsed time squared over the segment
     * length.
     */
    private float positionAt(float input) {
        if (input <= accelTime) {
            return (peakVelocity - initialVelocity) * input * input / (accelTime * 2.0f) + initialVelocity * input;
        } else if (phase == 1) {
            return accelDistance;
        } else {
            float tRemaining = input - accelTime;
            if (tRemaining < cruiseTime) {
                return (acceleration - peakVelocity) * tRemaining * tRemaining / (cruiseTime * 2.0f) + (peakVelocity * tRemaining + accelDistance);
            } else if (phase == 2) {
                return cruiseDistance;
            } else {
                float decelElapsed = tRemaining - cruiseTime;
                if (decelElapsed <= decelTime) {
                    return acceleration * decelElapsed + cruiseDistance - acceleration * decelElapsed * decelElapsed / (decelTime * 2.0f);
                }
                return totalDistance;
            }
        }
    }

    private void plan(float initialVelocityValue, float totalDistanceValue, float accelerationValue, float maxVelocity, float maxTime) {
        // A zero start speed becomes 0.0001, so the later divisions by initialVelocity never
        // divide by zero.
        if (initialVelocityValue == 0.0f) {
            initialVelocityValue = 0.0001f;
        }
        this.initialVelocity = initialVelocityValue;
        float stopTime = initialVelocityValue / accelerationValue;
        float accelDist = stopTime * initialVelocityValue / 2.0f;
        // A negative speed points away from the target, so the plan turns it around and peaks at
        // sqrt(a*d + v*v/2), capped by maxVelocity.
        if (initialVelocityValue < 0.0f) {
            float peak = (float) Math.sqrt((totalDistanceValue - (-initialVelocityValue) / accelerationValue * initialVelocityValue / 2.0f) * accelerationValue);
            if (peak < maxVelocity) {
                this.phase = 2;
                this.initialVelocity = initialVelocityValue;
                this.peakVelocity = peak;
                this.acceleration = 0.0f;
                this.accelTime = (peak - initialVelocityValue) / accelerationValue;
                this.cruiseTime = peak / accelerationValue;
                this.accelDistance = (initialVelocityValue + peak) * this.accelTime / 2.0f;
                this.cruiseDistance = totalDistanceValue;
                this.totalDistance = totalDistanceValue;
                return;
            }
            this.phase = 3;
            this.initialVelocity = initialVelocityValue;
            this.peakVelocity = maxVelocity;
            this.acceleration = maxVelocity;
            this.accelTime = (maxVelocity - initialVelocityValue) / accelerationValue;
            this.decelTime = maxVelocity / accelerationValue;
            float rampDist = (initialVelocityValue + maxVelocity) * this.accelTime / 2.0f;
            float decelDist = this.decelTime * maxVelocity / 2.0f;
            this.cruiseTime = (totalDistanceValue - rampDist - decelDist) / maxVelocity;
            this.accelDistance = rampDist;
            this.cruiseDistance = totalDistanceValue - decelDist;
            this.totalDistance = totalDistanceValue;
        } else if (accelDist >= totalDistanceValue) {
            this.phase = 1;
            this.initialVelocity = initialVelocityValue;
            this.peakVelocity = 0.0f;
            this.accelDistance = totalDistanceValue;
            this.accelTime = (totalDistanceValue * 2.0f) / initialVelocityValue;
        } else {
            float cruiseDist = totalDistanceValue - accelDist;
            float coastTime = cruiseDist / initialVelocityValue;
            // If coasting at the start speed and then stopping fits within maxTime, the plan keeps
            // that speed and never speeds up. start fills maxTime from its endVel argument.
            if (coastTime + stopTime < maxTime) {
                this.phase = 2;
                this.initialVelocity = initialVelocityValue;
                this.peakVelocity = initialVelocityValue;
                this.acceleration = 0.0f;
                this.accelDistance = cruiseDist;
                this.cruiseDistance = totalDistanceValue;
                this.accelTime = coastTime;
                this.cruiseTime = stopTime;
                return;
            }
            // The peak of a speed-up followed by a slow-down that covers d. For v near 0, a=10 and
            // d=30 it is sqrt(300), about 17.3, reached after 1.73 time units and 15 distance
            // units.
            float reachablePeak = (float) Math.sqrt(initialVelocityValue * initialVelocityValue / 2.0f + accelerationValue * totalDistanceValue);
            this.accelTime = (reachablePeak - initialVelocityValue) / accelerationValue;
            this.cruiseTime = reachablePeak / accelerationValue;
            if (reachablePeak < maxVelocity) {
                this.phase = 2;
                this.initialVelocity = initialVelocityValue;
                this.peakVelocity = reachablePeak;
                this.acceleration = 0.0f;
                this.accelTime = (reachablePeak - initialVelocityValue) / accelerationValue;
                this.cruiseTime = reachablePeak / accelerationValue;
                this.accelDistance = (initialVelocityValue + reachablePeak) * this.accelTime / 2.0f;
                this.cruiseDistance = totalDistanceValue;
                return;
            }
            // The peak would exceed the limit, so the move cruises at maxVelocity. For v near 0,
            // d=100, a=10 and a limit of 20, it speeds up for 2 (20 units), cruises for 3 (60
            // units) and slows for 2 (20 units).
            this.phase = 3;
            this.initialVelocity = initialVelocityValue;
            this.peakVelocity = maxVelocity;
            this.acceleration = maxVelocity;
            this.accelTime = (maxVelocity - initialVelocityValue) / accelerationValue;
            this.decelTime = maxVelocity / accelerationValue;
            float rampDist = (initialVelocityValue + maxVelocity) * this.accelTime / 2.0f;
            float decelDist = this.decelTime * maxVelocity / 2.0f;
            this.cruiseTime = (totalDistanceValue - rampDist - decelDist) / maxVelocity;
            this.accelDistance = rampDist;
            this.cruiseDistance = totalDistanceValue - decelDist;
            this.totalDistance = totalDistanceValue;
        }
    }

    @Override // unnamed.InterpolatorStrategy
    public boolean isFinished() {
        return getValue() < 1.0E-5f && Math.abs(this.totalDistance - this.lastInput) < 1.0E-5f;
    }

    @Override // unnamed.InterpolatorStrategy
    public float getValue() {
        return this.reversed ? -velocityAt(this.lastInput) : velocityAt(this.lastInput);
    }

    public void start(float startValue, float endValue, float startVel, float endVel, float accelerationValue, float maxVel) {
        this.start = startValue;
        boolean isReversed = false;
        // A backward move is planned as a forward one over startValue - endValue with the start
        // speed negated, so plan always sees a positive distance. getInterpolation then subtracts
        // positions from start.
        if (startValue > endValue) {
            isReversed = true;
        }
        this.reversed = isReversed;
        if (isReversed) {
            plan(-startVel, startValue - endValue, accelerationValue, maxVel, endVel);
        } else {
            plan(startVel, endValue - startValue, accelerationValue, maxVel, endVel);
        }
    }

    /**
     * Returns the linearly changing speed within the segment that contains input, and zero after
     * the last segment. With the 2, 3, 2 plan above, time 1 gives about 10, time 4 gives 20 and
     * time 6 gives 10.
     */
    public float velocityAt(float input) {
        float duration = this.accelTime;
        float velo;
        float startVel;
        if (input <= duration) {
            startVel = this.initialVelocity;
            velo = this.peakVelocity;
        } else if (this.phase == 1) {
            return 0.0f;
        } else {
            input -= duration;
            duration = this.cruiseTime;
            if (input < duration) {
                startVel = this.peakVelocity;
                velo = this.acceleration;
            } else if (this.phase != 2) {
                float decelElapsed = input - duration;
                if (decelElapsed < this.decelTime) {
                    return this.acceleration - ((this.acceleration * decelElapsed) / this.decelTime);
                }
                return 0.0f;
            } else {
                return 0.0f;
            }
        }
        return startVel + (((velo - startVel) * input) / duration);
    }

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float input) {
        float value = positionAt(input);
        // getValue and isFinished rely on the time stored here, so they reflect only the most
        // recent interpolated frame.
        this.lastInput = input;
        return this.reversed ? this.start - value : this.start + value;
    }
}

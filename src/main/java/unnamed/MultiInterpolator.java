/*
 * Switches between a linear MotionProfile and a BezierInterpolator and forwards getRate,
 * isFinished and getInterpolation to whichever was started last. The linear profile exists from
 * construction and is the first choice; each start method switches the current strategy and then
 * configures it.
 */
package unnamed;

public final class MultiInterpolator extends BaseMotionInterpolator
{  
	public final MotionProfile linearInterpolator;
	public BezierInterpolator bezierInterpolator;
	public InterpolatorStrategy current;

	@Override
	public float getRate()
	{
		return this.current.getRate();
	}

	/**
	 * Reconfigures the same MotionProfile each time, so any earlier linear run is overwritten.
	 */
	public void startLinear(float start, float end, float maxVelocity, float maxAcceleration, float maxDistance, float timeDelta)
	{
		MotionProfile linear = this.linearInterpolator;
		this.current = linear;
		linear.configure(start, end, maxVelocity, maxAcceleration, maxDistance, timeDelta);
	}

	public boolean isFinished()
	{
		return this.current.isFinished();
	}

	public void startBezier(float startValue, float endValue, float controlX1, float controlY1, float controlX2, float controlY2, float duration, int mode)
	{
		// the bezier interpolator is created lazily on first use
		if (this.bezierInterpolator == null)
		{
			this.bezierInterpolator = new BezierInterpolator();
		}
		// Later calls reuse this one instance, configured again with the new values.
		BezierInterpolator bezier = this.bezierInterpolator;
		this.current = bezier;
		bezier.configure(startValue, endValue, controlX1, controlY1, controlX2, controlY2, duration, mode);
	}

	public MultiInterpolator() 
	{
		MotionProfile linear = new MotionProfile();
		this.linearInterpolator = linear;
		this.current = linear;
	}

	@Override
	public float getInterpolation(float input)
	{
		return this.current.getInterpolation(input);
	}
}

/*
 * Holds three transient fields and three methods. Each method shifts the shared
 * MillerParty.millerSign right by 3 and then left by 1, so 40 becomes 10, and returns the constant
 * 1 or 1L.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasureResult 
{  
	@O20OptimizationData
	public transient int count;
	@O20OptimizationData
	public transient float progress;
	@O20OptimizationData
	public transient long size;
	
	@O20OptimizationData
	public int getCount()
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
		return 1;
	}
	
	@O20OptimizationData
	public long convertIndex(int value)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
		return 1L;
	}
	
	@O20OptimizationData
	public long computeRange(float first, float second)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
		return 1L;
	}	
}

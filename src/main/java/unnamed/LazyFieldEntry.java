/*
 * Wraps a map entry whose value is a PlaceholderMessage and exposes it through Map.Entry. Reads
 * pass straight through to the wrapped entry. Writes go to the PlaceholderMessage's own setValue,
 * so the wrapped entry keeps pointing at the same PlaceholderMessage object.
 */
package unnamed;

import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LazyFieldEntry implements Map.Entry 
{  
	public final Map.Entry entry;
	@O20OptimizationData
	public transient long timestamp;
	@O20OptimizationData
	public transient float scale;
	@O20OptimizationData
	public transient char marker;

	@O20OptimizationData
	public int computeOffset(float value)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
		return 1;
	}
	
	@O20OptimizationData
	public void swapChars(char first, char second)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
	}
	
	@O20OptimizationData
	public long getSequence()
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
		return 1L;
	}
	
	
	public LazyFieldEntry(Map.Entry entry, LazyFieldAccess accessTag) 
    { 
		this.entry = entry; 
	}

	@Override
	public final Object getKey() 
	{ 
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		return this.entry.getKey(); 
	}

	@Override
	public final Object getValue() 
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		// a present value is returned as the wrapped PlaceholderMessage
		if ((PlaceholderMessage) this.entry.getValue() != null)
		{
			return this.entry.getValue();
		}
		// Reached only when the wrapped value is null; a value that is not a PlaceholderMessage
		// throws ClassCastException at the cast above.
		return null;
	}

	@Override
	public final Object setValue(Object value) 
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		// null fails this check as well, so setValue(null) throws IllegalArgumentException.
		if (!(value instanceof MessageLite)) 
		{
			throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
		} 
		else 
		{
			// Throws NullPointerException if the wrapped value is null; otherwise it returns
			// whatever PlaceholderMessage.setValue returns.
			return ((PlaceholderMessage) this.entry.getValue()).setValue((MessageLite) value);
		}
	}

	/**
	 * Gives callers the PlaceholderMessage typed as such, rather than as Object.
	 */
	public final PlaceholderMessage getLazyField()
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		return (PlaceholderMessage) this.entry.getValue();
	}
}

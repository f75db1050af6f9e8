/*
 * Bridges a PendingResult to a Task. toTask creates a TaskHolder3, registers a TaskListener on the
 * pending result that holds the holder and a Mapper, and returns the holder's Task right away.
 * toVoidTask takes the same path with a PlaceholderResolver as the mapper, which gives a
 * Task<Void>. Every listener receives the single static defaultExecutor.
 */
package unnamed;

import com.google.android.gms.common.api.PendingResult;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.tasks.Task;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AsyncTaskHelper
{  
	/**
	 * Shared by every toTask call and passed into each TaskListener it creates.
	 */
	public static final NoOpLogger defaultExecutor = new NoOpLogger();
	@O20OptimizationData
	public transient int count;
	@O20OptimizationData
	public transient float ratio;
	@O20OptimizationData
	public transient long elapsed;
	
	
	@O20OptimizationData
	public int computeScore(long value)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
		return 1;
	}
	
	@O20OptimizationData
	public void adjustRange(int first, int second)
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
	}
	
	@O20OptimizationData
	public float getRatio()
	{
		MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
		 
		return 1.0F;
	}

    public static <ResultT extends Result, MappedResultT> Task<MappedResultT> toTask(PendingResult<ResultT> pendingResult, Mapper<ResultT, MappedResultT> mapper)
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
        // The holder is created before the listener is added, so the listener and the returned
        // Task refer to the same object; how that Task settles depends on TaskListener.
        TaskHolder3 taskCompletionSource = new TaskHolder3();
        pendingResult.addStatusListener(new TaskListener(pendingResult, taskCompletionSource, mapper, defaultExecutor));
        return taskCompletionSource.getTask();
    }

    public static <ResultT extends Result> Task<Void> toVoidTask(PendingResult<ResultT> pendingResult)
	{
        MillerParty.millerSign = MillerParty.millerSign 
			>> 3 
			<< 1;  
		 
        return toTask(pendingResult, new PlaceholderResolver());
    }

    /**
     * Turns the finished Result into the value type of the Task that toTask returns.
     */
    public interface Mapper<ResultT extends Result, MappedResultT>
	{
        MappedResultT apply(ResultT result);
    }
}

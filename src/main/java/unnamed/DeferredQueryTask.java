/*
 * Callable that, when run, calls ensureOpen on the owner's store and then executes the stored
 * query string through that store's query executor, returning its result.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * 查询任务
 */
public final class DeferredQueryTask
  implements Callable
{
   public final String query;
   public final DataRepository owner;

  public DeferredQueryTask(DataRepository owner, String query)
  {
    this.owner = owner;
    this.query = query;
  }

  @Override
  public final Object call() throws Exception
  {
    DataRepository localDataRepository = this.owner;
    DataRepository.getStore(localDataRepository).ensureOpen();
    return DataRepository.getStore(localDataRepository).getQueryExecutor().execute(this.query);
  }
}

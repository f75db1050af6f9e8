/*
 * Runs one record query as a Callable. call makes sure the repository's database is open, then
 * asks its record DAO for the records matching the account id, token and mode, and returns the
 * result untyped.
 */
package unnamed;

import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ReadDataTask implements Callable<Object> {

    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    public final DataRepository repository;
    public final String accountId;
    public final String mode;
    public final String token;

    /**
     * Argument names differ from field names: sourceType is stored as token and region as mode, so
     * query receives (accountId, sourceType, region) in that order.
     */
    public ReadDataTask(DataRepository dataRepository, String accountId, String sourceType, String region) {
        repository = dataRepository;
        this.accountId = accountId;
        token = sourceType;
        mode = region;
    }

    @O20OptimizationData
    public long padStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long padStamp(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long padStamp(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object call() throws Exception {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The database has to be open before the DAO is used; the static accessor is called again
        // for the query itself.
        DataRepository.getDatabase(repository).ensureOpen();
        return DataRepository.getDatabase(repository)
                .recordDao()
                .query(accountId, token, mode);
    }
}

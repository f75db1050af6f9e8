/*
 * PendingResult base that adds abstract isDone2 and getResult hooks for subclasses to implement.
 */
package unnamed;

import com.google.android.gms.common.api.PendingResult;

import com.google.android.gms.common.api.Result;

public abstract class ResultTask<R extends Result> extends PendingResult<R>{
    // 查询是否完成的方法
    public abstract boolean isDone2();

    // 获取结果
    public abstract R getResult();
}

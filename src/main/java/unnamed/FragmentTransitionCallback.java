/*
 * Carries four untyped values and reads them as different types depending on which of its two
 * interface methods is called. The field types must match the method invoked, otherwise the casts
 * throw ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.Map;

public final class FragmentTransitionCallback implements CancelSignal.Listener, DatabaseHelper.Callback {

    /**
     * 本對象第一個字段的值。
     */
    public final Object first;

    /**
     * 本對象第二個字段的值。
     */
    public final Object second;

    /**
     * 本對象第三個字段的值。
     */
    public final Object third;

    /**
     * 本對象第四個字段的值。
     */
    public final Object fourth;

    /**
     * 使用後指定的值構造一個 FragmentTransitionCallback 對象。
     *
     * @param value1 第一個字段
     * @param value2 第二個字段
     * @param value3 第三個字段
     * @param value4 第四個字段
     */
    public FragmentTransitionCallback(Object value1, Object value2, Object value3, Object value4) {
        this.first = value1;
        this.second = value2;
        this.third = value3;
        this.fourth = value4;
    }

    /**
     * Expects first as DatabaseHelper, second as String, third as Map and fourth as
     * UsageReport.Builder; db is supplied by the caller and cast to SQLiteDatabase.
     */
    @Override
    public final Object apply(Object db) {
        return DatabaseHelper.query((DatabaseHelper) first, (String) second, (Map) third, (UsageReport.Builder) fourth
                , (SQLiteDatabase) db);
    }

    /**
     * Expects first as a View and the others as androidx.fragment.app types, passed in field
     * order.
     */
    @Override
    public final void execute() {
        androidx.fragment.app.c.C((View) first, (androidx.fragment.app.c) second, (androidx.fragment.app.c.a) third,
                (androidx.fragment.app.s.c) fourth);
    }
}

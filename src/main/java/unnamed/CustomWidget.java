/*
 * Confirmation dialog showing a given tip. The constructor stores the tip in message, disables
 * closing and then builds the views, so message is set before setupViews runs. getMaxLines returns
 * 1.
 */
package unnamed;

import android.content.Context;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 显示给定提示文本的对话框。
 */
public final class CustomWidget extends ConfirmDialog {

    /* ------------- 单一构造函数 ------------- */


    public CustomWidget(Context context, String tip) {
        super(context);
        message = tip;
        setClosable(false);
        setupViews();
    }

    /* ------------- O20 优化相关注解（不可见） ------------- */

    @O20OptimizationData
    public int computeSize(int first, int second) {
        // Returns the constant 1 whatever the arguments.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    @Override
    public int getMaxLines() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public transient int sampleInt;
    @O20OptimizationData
    public transient float sampleFloat;
}

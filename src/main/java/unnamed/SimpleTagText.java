/*
 * A text tag that only passes its text to TextTagBase; its two extra methods return fixed values,
 * 1 and 1.0.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SimpleTagText extends TextTagBase
{
	@O20OptimizationData
	public transient int placeholderInt;
	@O20OptimizationData
	public transient float placeholderFloat;

	/**
	 * 构造方法
	 * @param text		文本
	 */
	public SimpleTagText(String text)
	{
		super(text);
	}

	@O20OptimizationData
	public int getLevel()
	{
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

		return 1;
	}

	@O20OptimizationData
	public float getWeight(float cp)
	{
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

		return 1.0f;
	}

}

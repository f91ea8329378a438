/*
 * Checks both ends of the scale and one case between: one changed letter of four gives 1 - 1/4 =
 * 0.75, and an empty word gives 1 - 4/4 = 0.
 */
package me.priteza.wordfilter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringComparatorTest
{
	@Test
	public void onlyTheSameWordIsOneAndNothingAlikeIsZero()
	{
		assertEquals(1.0, StringComparator.compareStrings("heck", "heck"), 0);
		assertEquals(0.75, StringComparator.compareStrings("heck", "hecc"), 1e-9);
		assertEquals(0.0, StringComparator.compareStrings("heck", "darn"), 0);
		assertEquals(0.0, StringComparator.compareStrings("heck", ""), 0);
	}
}

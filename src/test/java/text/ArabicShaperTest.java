/*
 * Checks ArabicShaper.shape against exact presentation forms for each position in a word, marks
 * skipped when neighbours are found, tatweel joining, and characters outside the table or
 * non-joining letters breaking a join.
 */
package text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArabicShaperTest
{
	@Test
	public void lettersTakeTheFormOfTheirPlace()
	{
		assertEquals("\uFE91\uFEEA", ArabicShaper.shape("\u0628\u0647"));
		assertEquals("\uFEB3\uFEE0\uFE8E\uFEE1", ArabicShaper.shape("\u0633\u0644\u0627\u0645"));
		assertEquals("\uFB90\uFE98\uFE8E\uFE8F", ArabicShaper.shape("\u06A9\u062A\u0627\u0628"));
	}

	@Test
	public void marksArePassedOverAndTatweelJoins()
	{
		// The fatha is left unchanged and skipped over, so beh takes its initial form and teh its
		// final form.
		assertEquals("\uFE91\u064E\uFE96", ArabicShaper.shape("\u0628\u064E\u062A"));
		assertEquals("\uFE91\u0640", ArabicShaper.shape("\u0628\u0640"));
	}

	@Test
	public void nonJoiningCharactersBreakJoining()
	{
		// Hamza joins on neither side, so both behs stay isolated.
		assertEquals("\uFE8F\uFE80\uFE8F", ArabicShaper.shape("\u0628\u0621\u0628"));
		assertEquals("\uFE8F \uFE8F", ArabicShaper.shape("\u0628 \u0628"));
		assertEquals("Story 12.", ArabicShaper.shape("Story 12."));
	}
}

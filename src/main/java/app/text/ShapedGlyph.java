/*
 * Holds the contextual forms of one letter together with its joining type, fixed at construction
 * and read back through getters. Each constructor sets only some forms; any form it leaves unset
 * keeps the char value zero.
 */
package app.text;

public final class ShapedGlyph
{
	/** Glyph is right joining only */
	public ShapedGlyph(char isolated, char initial, char medial)
	{
		// This constructor sets no final or alternate form, so getFinalForm and getAlternate
		// return zero for such a glyph.
		joining = JoiningType.R;
		this.isolated = isolated;
		this.initial = initial;
		this.medial = medial;
	}

	/** Glyph is dual joining */
	public ShapedGlyph(char isolated, char initial, char medial, char finalForm, char alternate)
	{
		joining = JoiningType.D;
		this.isolated = isolated;
		this.initial = initial;
		this.medial = medial;
		this.finalForm = finalForm;
		this.alternate = alternate;
	}

	/** Glyph with a single form and the given joining type */
	public ShapedGlyph(char isolated, JoiningType joining)
	{
		this.joining = joining;
		this.isolated = isolated;
	}

	public final char getIsolated()
	{
		return isolated;
	}

	public final char getInitial()
	{
		return initial;
	}

	public final char getMedial()
	{
		return medial;
	}

	public final char getFinalForm()
	{
		return finalForm;
	}

	public final char getAlternate()
	{
		return alternate;
	}

	public final JoiningType getJoining()
	{
		return joining;
	}

	private JoiningType joining;
	private char isolated;
	private char initial;
	private char medial;
	private char finalForm;
	private char alternate;
}

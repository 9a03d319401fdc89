package text;

import app.text.JoiningType;
import app.text.ShapedGlyph;

import java.util.HashMap;
import java.util.Map;

/**
 * Replaces Arabic and Persian letters by their presentation forms (isolated, initial, medial or
 * final) for platforms that do not join them when drawing.
 */
public final class ArabicShaper
{
	public static String shape(String text)
	{
		char[] shaped = text.toCharArray();
		for (int i = 0; i < shaped.length; i++)
		{
			ShapedGlyph glyph = GLYPHS.get(shaped[i]);
			if (glyph == null || glyph.getJoining() == JoiningType.T)
				continue;

			boolean joinsBefore = joinsBack(glyph) && joinsForward(neighbour(text, i, -1));
			boolean joinsAfter = joinsForward(glyph) && joinsBack(neighbour(text, i, 1));

			if (glyph.getJoining() == JoiningType.R)
				shaped[i] = joinsBefore ? glyph.getMedial() : glyph.getIsolated();
			else if (glyph.getJoining() != JoiningType.D)
				shaped[i] = glyph.getIsolated();
			else if (joinsBefore)
				shaped[i] = joinsAfter ? glyph.getMedial() : glyph.getFinalForm();
			else
				shaped[i] = joinsAfter ? glyph.getInitial() : glyph.getIsolated();
		}
		return new String(shaped);
	}

	/** The nearest glyph in the given direction, passing over transparent marks; null for any other character. */
	private static ShapedGlyph neighbour(String text, int index, int step)
	{
		for (int i = index + step; i >= 0 && i < text.length(); i += step)
		{
			ShapedGlyph glyph = GLYPHS.get(text.charAt(i));
			if (glyph == null || glyph.getJoining() != JoiningType.T)
				return glyph;
		}
		return null;
	}

	private static boolean joinsForward(ShapedGlyph glyph)
	{
		return glyph != null && (glyph.getJoining() == JoiningType.D || glyph.getJoining() == JoiningType.C);
	}

	private static boolean joinsBack(ShapedGlyph glyph)
	{
		return joinsForward(glyph) || (glyph != null && glyph.getJoining() == JoiningType.R);
	}

	/** Dual-joining letter whose forms follow its isolated one: final, initial, medial. */
	private static void dual(char letter, char isolated)
	{
		GLYPHS.put(letter, new ShapedGlyph(isolated, (char) (isolated + 2), (char) (isolated + 3), (char) (isolated + 1), (char) 0));
	}

	/**
	 * Right-joining letter whose final form follows its isolated one. Such a letter never joins
	 * the one after it, so the final form is kept in the medial slot and the initial slot repeats
	 * the isolated form.
	 */
	private static void right(char letter, char isolated)
	{
		GLYPHS.put(letter, new ShapedGlyph(isolated, isolated, (char) (isolated + 1)));
	}

	private static final Map<Character, ShapedGlyph> GLYPHS = new HashMap<Character, ShapedGlyph>();

	static
	{
		GLYPHS.put('\u0621', new ShapedGlyph('\uFE80', JoiningType.U));
		right('\u0622', '\uFE81');
		right('\u0623', '\uFE83');
		right('\u0624', '\uFE85');
		right('\u0625', '\uFE87');
		dual('\u0626', '\uFE89');
		right('\u0627', '\uFE8D');
		dual('\u0628', '\uFE8F');
		right('\u0629', '\uFE93');
		// Teh to khah are dual-joining, four forms apart from U+FE95.
		for (char c = '\u062A'; c <= '\u062E'; c++)
			dual(c, (char) ('\uFE95' + 4 * (c - '\u062A')));
		// Dal, thal, reh and zain are right-joining, two forms apart from U+FEA9.
		for (char c = '\u062F'; c <= '\u0632'; c++)
			right(c, (char) ('\uFEA9' + 2 * (c - '\u062F')));
		// Seen to ghain are dual-joining, four forms apart from U+FEB1.
		for (char c = '\u0633'; c <= '\u063A'; c++)
			dual(c, (char) ('\uFEB1' + 4 * (c - '\u0633')));
		GLYPHS.put('\u0640', new ShapedGlyph('\u0640', JoiningType.C));
		// Feh to heh are dual-joining, four forms apart from U+FED1.
		for (char c = '\u0641'; c <= '\u0647'; c++)
			dual(c, (char) ('\uFED1' + 4 * (c - '\u0641')));
		right('\u0648', '\uFEED');
		right('\u0649', '\uFEEF');
		dual('\u064A', '\uFEF1');
		for (char c = '\u064B'; c <= '\u0652'; c++)
			GLYPHS.put(c, new ShapedGlyph(c, JoiningType.T));
		dual('\u067E', '\uFB56');
		dual('\u0686', '\uFB7A');
		right('\u0698', '\uFB8A');
		dual('\u06A9', '\uFB8E');
		dual('\u06AF', '\uFB92');
		dual('\u06CC', '\uFBFC');
	}
}

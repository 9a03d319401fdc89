package app.text;

/**
 * Joining class of a character; ShapedGlyph keeps one per glyph.
 */
public enum JoiningType
{
	D, // Dual joining
	R, // Right joining
	L, // Left joining
	C, // Join causing
	U, // Non-joining
	T, // Transparent
}

/*
 * Wraps a Slick UnicodeFont built from an AWT font at the given size, drawn in white. The
 * constructor queues ASCII and extra glyphs, then loads them; draw, width and height all use that
 * loaded font.
 */
package ezz.e2d;

import java.awt.Color;
import java.awt.Font;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;

public class TextRenderer {

	private Font awtFont;
	private UnicodeFont uFont;
	
	public TextRenderer(int size) {
		awtFont = new Font("Rondiut Capitals Light", Font.PLAIN, size);
		uFont = new UnicodeFont(awtFont);
		uFont.getEffects().add(new ColorEffect(Color.white));
		uFont.addAsciiGlyphs();
		uFont.addGlyphs(1040, 1103);
		uFont.addGlyphs("Ёё");
		try {
			// If glyph loading fails, the error is only printed and the renderer is still
			// constructed.
			uFont.loadGlyphs();
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}
	
	public void draw(float x, float y, String text) {
		uFont.drawString(x, y, text);
	}
	
	public int width(String text) {
		return uFont.getWidth(text);
	}
	
	public int height() {
		return uFont.getLineHeight();
	}
}

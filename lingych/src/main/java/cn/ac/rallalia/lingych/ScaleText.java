/*
 * A glyph that fits its text into its pixel box by changing the size of a bold Dialog font. It
 * centers the text horizontally, and when the fitted size falls below 8 it draws a horizontal line
 * instead.
 */
package cn.ac.rallalia.lingych;

import com.torlaren.genoviz.bioviews.ViewI;
import com.torlaren.genoviz.glyph.SolidGlyph;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ScaleText extends SolidGlyph {	
	protected String text = "Put your text here!";
	/**
	 * Current font size, kept between draws, so each draw starts from the last fitted size.
	 */
	protected int count = 9;
	protected static int MAX_SIZE = 11;

	public void draw(ViewI view) {
		calcPixels(view);
		Rectangle bbox = getPixelBox();
		Graphics g = view.getGraphics();
		Font font = new Font("Dialog", Font.BOLD, count);
		FontMetrics fm = g.getFontMetrics(font);
		while (fm.stringWidth(text) < bbox.width && MAX_SIZE > count) {
			count++;
			font = new Font("Dialog", Font.BOLD, count);
			fm = g.getFontMetrics(font);
		}
		// Shrinks, with no lower bound, until the text is no wider than the box.
		while (fm.stringWidth(text) > bbox.width) {
			count--;
			font = new Font("Dialog", Font.BOLD, count);
			fm = g.getFontMetrics(font);
		}
		int space = (bbox.width - fm.stringWidth(text)) / 2;
		g.setFont(font);
		// Both the text and the line use the background color, not the foreground.
		g.setColor(getBackgroundColor());
		if (count < 8) {
			g.drawLine(bbox.x, bbox.y + bbox.height / 2,
					bbox.x + bbox.width, bbox.y + bbox.height / 2);
		} else {
			g.drawString(text, (bbox.x + space), bbox.y + bbox.height - 4);
		}

		super.draw(view);
	}

	public void setText(String value) {
		text = value;
	}
	
	public String getText() {
		return text;
	}
}

/*
 * Draws a stretch of sequence as single characters, each tinted by its base letter, and draws
 * nothing when a character is wider than one base. drawHorizontalResidues works out the text
 * baseline and cuts out the visible substring. It then hands that substring to drawResidueStrings,
 * which sets the color and places each letter in its own base slot. The five colors are static, so
 * setResidueColors changes them for every instance at once.
 */
package cn.ac.rallalia.lingych;

import com.torlaren.genoviz.glyph.SequenceGlyph;
import com.torlaren.genoviz.util.GeneralUtils;

import java.awt.Color;
import java.awt.Graphics;

public class CustomizedColoredResiduesGlyph extends SequenceGlyph 
{	
	// custom residue colors
	public static Color default_A_color = Color.GREEN;
	public static Color default_T_color = Color.PINK;
	public static Color default_G_color = Color.YELLOW;
	public static Color default_C_color = Color.CYAN;
	public static Color default_N_color = Color.WHITE;
	
	protected void drawHorizontalResidues
			(Graphics g, double pixelsPerBase, String residues, 
			 int seqBegIndex, int seqEndIndex, int pixelStart)
	{
	    // vertically center the text inside the pixel box
	    int baseline = getPixelBox().y + getPixelBox().height / 2 + fontmet.getAscent() / 2 - 1;
	    
	    // seqBegIndex is inclusive and seqEndIndex exclusive, so the substring holds seqEndIndex -
	    // seqBegIndex residues, and character 0 is drawn at pixelStart.
	    String subseq = residues.substring(seqBegIndex, seqEndIndex);
	    
	    // When one character is wider than a base slot, no letters are drawn at all, because
	    // neighbouring letters would overlap.
	    if (font_width <= pixelsPerBase) 
	    {
	    	drawResidueStrings(g, pixelsPerBase, subseq, pixelStart, baseline);
	    }
    }
	
    /* Takes custom residue colors, overriding the defaults.
     * */
	void setResidueColors(Color A_color, Color T_color, Color G_color, Color C_color, Color N_color)
	{
		// These fields are static, so the new colors apply to every instance of this glyph, not
		// just the one this is called on.
		default_A_color = A_color;
		default_T_color = T_color;
		default_G_color = G_color;
		default_C_color = C_color;
		default_N_color = N_color;
	}
	
	private void drawResidueStrings
			(Graphics g, double pixelsPerBase, String residueString, int pixelStart, int baseline)
	{
		// draw each residue in the string according to the residue's coordinate
		
		g.setFont(getResidueFont());
		// This replaces the shared fontmet field with the residue font's metrics. The baseline the
		// caller passed in was computed from whatever fontmet held before this call.
		fontmet = GeneralUtils.getFontMetrics(getResidueFont());

		String residue_str;

		// The cast applies to the difference before the integer division. For example, 12.5 pixels
		// per base and a font width of 8 give (int)4.5 = 4, then 4 / 2 = 2 pixels of left padding,
		// which centres each letter in its slot.
		int middle_space = (int) (pixelsPerBase - font_width) / 2;
		for (int i=0; i < residueString.length(); i++) 
		{					
			residue_str = String.valueOf(residueString.charAt(i));
			
			if(residue_str != null)
			{
				if(residue_str.equals("A")){
					g.setColor(default_A_color);
				}
				else if(residue_str.equals("T")){
					g.setColor(default_T_color);
				}
				else if(residue_str.equals("G")){
					g.setColor(default_G_color);
				}
				else if(residue_str.equals("C")){
					g.setColor(default_C_color);
				}
				else if(residue_str.equals("N")){
					g.setColor(default_N_color);
				}
			}
		  
			// Any letter other than A, T, G, C or N keeps the color of the previous letter, or the
			// Graphics object's current color if it is first. Example: with pixelStart 100, 12.5
			// pixels per base, padding 2 and i = 3, x = 100 + 37 + 2 = 139.
			g.drawString(residue_str, (pixelStart + (int)(i*pixelsPerBase) + middle_space), baseline);
		}// end each residue
	}

}

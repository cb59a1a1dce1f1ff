/*
 * Holds two fixed color palettes keyed by role name (background, foreground, lines, labels, the
 * bases A, T, C, G and N, and the feature kinds gene, dup, gwas, ins and del), built once in the
 * static initializer. getTheme maps a theme id to its palette, and any other id gets an empty map,
 * so every lookup on it returns null.
 */
package cn.ac.rallalia.lingych;

import java.awt.Color;
import java.util.Hashtable;

public class Theme {
	public static final int THEME_WHITE = 0;
	public static final int THEME_BLACK = 1;
	
	/**
	 * getTheme returns these maps themselves, not copies, so a caller's put or remove changes the
	 * palette for every user.
	 */
	private static Hashtable<String,Color> white;
	private static Hashtable<String,Color> black;
	private static Hashtable<String,Color> unknown;
	
	static {
		white = new Hashtable<String,Color>();
		white.put("background", getColor(238, 238, 238));
		white.put("foreground", getColor(70, 70, 70));
		white.put("select", Color.darkGray);
		white.put("separator", Color.black);
		white.put("line", Color.gray);
		white.put("labelpop", getColor(70, 70, 70));
		white.put("labelother", Color.gray);
		white.put("A", getColor(118, 149, 53));
		white.put("T", getColor(206, 59, 55));
		white.put("C", getColor(58, 124, 203));
		white.put("G", getColor(255, 143, 38));
		white.put("N", Color.GRAY);
		// Feature colors are given in HSB and are the same in both palettes; for example, gene's
		// hue of 0.0667 is about 24 degrees around the color wheel.
		white.put("gene", Color.getHSBColor(0.066666666f, 1.0f, 1.0f));
		white.put("dup", Color.getHSBColor(0.566666666f, 1.0f, 1.0f));
		white.put("gwas", Color.getHSBColor(0.72222227f, 0.6f, 1.0f));
		white.put("ins", Color.getHSBColor(0.933333340f, 1.0f, 1.0f));
		white.put("del", Color.getHSBColor(0.625f, 1.0f, 0.8f));
		
		black = new Hashtable<String,Color>();
		black.put("background", getColor(70, 70, 70));
		black.put("foreground", getColor(238, 238, 238));
		black.put("select", Color.darkGray);
		black.put("separator", Color.white);
		black.put("line", Color.gray);
		black.put("labelpop", Color.cyan);
		black.put("labelother", Color.yellow);
		black.put("A", Color.green);
		black.put("T", Color.pink);
		black.put("C", Color.cyan);
		black.put("G", Color.yellow);
		black.put("N", Color.white);
		black.put("gene", Color.getHSBColor(0.066666666f, 1.0f, 1.0f));
		black.put("dup", Color.getHSBColor(0.566666666f, 1.0f, 1.0f));
		black.put("gwas", Color.getHSBColor(0.72222227f, 0.6f, 1.0f));
		black.put("ins", Color.getHSBColor(0.933333340f, 1.0f, 1.0f));
		black.put("del", Color.getHSBColor(0.625f, 1.0f, 0.8f));
		
		unknown = new Hashtable<String,Color>();
	}
	
	/**
	 * Converts RGB to HSB and back, giving an equivalent color rebuilt through getHSBColor.
	 */
	private static Color getColor(int red, int green, int blue) {
		float hsb[] = {0.0f,0.0f,0.0f};
		hsb = Color.RGBtoHSB(red, green, blue, hsb);
		return Color.getHSBColor(hsb[0],hsb[1],hsb[2]);
	}

	public static Hashtable<String,Color> getTheme(int theme) {
		switch(theme) {
			case THEME_WHITE:
				return white;
			case THEME_BLACK:
				return black;
			default:
				return unknown;
		}
	}
	
	public static void main(String[] args) {
		// The static palettes are already built when the class initializes before main runs;
		// constructing an instance adds nothing.
		new Theme();
	}
}

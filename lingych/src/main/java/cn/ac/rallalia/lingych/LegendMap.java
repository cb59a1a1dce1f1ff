/*
 * Draws a fixed info panel onto a genome-viewer map widget. legendInit wipes the map, sizes its
 * coordinate space to the parent component at zoom 1, then has genAbout write a block of credit
 * text at the top and genLegend lay out a color key at the bottom. Every drawing helper reads its
 * colors from the static theme field, which only legendInit fills, so legendInit must run before
 * genAbout, genLegend or any create helper is called on its own. All glyphs are non-selectable and
 * are placed in map coordinates through setCoords(x, y, width, height).
 */
package cn.ac.rallalia.lingych;

import com.torlaren.genoviz.glyph.FillRectGlyph;
import com.torlaren.genoviz.glyph.LabelledRectGlyph;
import com.torlaren.genoviz.glyph.StringGlyph;
import com.torlaren.genoviz.glyph.TriangleGlyph;
import com.torlaren.genoviz.widget.NeoMap;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

/**
 * Legend Genome Browser
 */
public class LegendMap {
	/**
	 * Font for the plain labels; ff1, one point smaller, is used inside the labelled bars, whose
	 * box is only 12 units high.
	 */
	public static Font ff = new Font("Dialog", Font.BOLD, 12);
	public static Font ff1 = new Font("Dialog", Font.BOLD, 11);
	
	/**
	 * Palette shared by every helper below; it stays null until legendInit runs, and each call
	 * resets it to the white theme.
	 */
	public static Hashtable<String,Color> theme;

	static void legendInit(NeoMap map, int error) {
		map.clearWidget();
		map.updateWidget();

		// The map extent is the parent's size less 2 on each axis, so a 200x600 parent gives range
		// 0..198 and offset 0..598.
		int height = map.getParent().getHeight() - 2;
		int width = map.getParent().getWidth() - 2;
		theme = Theme.getTheme(Theme.THEME_WHITE);
		map.setBackground(theme.get("background"));
		map.setMapOffset(0, height);
		map.setMapRange(0, width);
		map.updateWidget();
		// Capping the maximum zoom at 1 on both axes and then zooming to 1 keeps the panel
		// unscaled, so the fixed positions used by genAbout and genLegend stay put.
		map.setMaxZoom(1, 1.0f);
		map.setMaxZoom(0, 1.0f);
		map.zoom(1, 1.0f);
		map.zoom(0, 1.0f);

		genAbout(map);
		genLegend(map);

		map.updateWidget();
	}

	/**
	 * Title at y 10, body lines from 40 to 140 in 20-unit steps, and a last line at 170; some
	 * lines are indented 20 units.
	 */
	static void genAbout(NeoMap map) {
		double top = 0.0;
		double leftstart = 2.0;

		createStringGlyph(map, "About VCGBrowser",
				top + 10.0, leftstart, map.getWidth(), theme.get("foreground"));
		createStringGlyph(map,
				"Virtual  Chinese  Genome",
				top + 40.0, leftstart + 20.0, 140.0, theme.get("foreground"));
		createStringGlyph(map,
				"Browser, GUI of Virtual Chinese",
				top + 60.0, leftstart, 175.0, theme.get("foreground"));
		createStringGlyph(map,
				"Genome Database, copyright 2013.",
				top + 80.0, leftstart, 195.0, theme.get("foreground"));
		createStringGlyph(map, "Designed by Alex Morgan,",
				top + 100.0, leftstart + 20.0, 150.0, theme.get("foreground"));
		createStringGlyph(map, "Beijing Institute of Genomics,",
				top + 120.0, leftstart, 165.0, theme.get("foreground"));
		createStringGlyph(map, "Chinese Academy of Sciences.",
				top + 140.0, leftstart, 175.0, theme.get("foreground"));
		createStringGlyph(map, "Contact: alex.morgan@mail.example",
				top + 170.0, leftstart, 155.0, theme.get("foreground"));
	}

	/**
	 * Anchors the legend 180 units above the bottom of the map widget itself, not its parent, and
	 * uses 15-unit rows: bases at +20..+65, three feature bars at +80..+110, insertion and
	 * deletion triangles at +125 and +140, and an RV row at +155. Names sit at x 10 and samples
	 * start at x 60.
	 */
	static void genLegend(NeoMap map) {
		double top = map.getHeight() - 180.0;
		double leftstart = 10.0;
		double rightstart = 60.0;
		double barlength = 120.0;
		createStringGlyph(map, "Legend", top, leftstart, 42.0, theme.get("foreground"));
		createStringGlyph(map, "A", top + 20.0, leftstart, 7.0, theme.get("A"));
		createStringGlyph(map, "T", top + 35.0, leftstart, 7.0, theme.get("T"));
		createStringGlyph(map, "C", top + 50.0, leftstart, 7.0, theme.get("C"));
		createStringGlyph(map, "G", top + 65.0, leftstart, 7.0, theme.get("G"));
		createFillRectGlyph(map, top + 20.0, rightstart, barlength, theme.get("A"));
		createFillRectGlyph(map, top + 35.0, rightstart, barlength, theme.get("T"));
		createFillRectGlyph(map, top + 50.0, rightstart, barlength, theme.get("C"));
		createFillRectGlyph(map, top + 65.0, rightstart, barlength, theme.get("G"));
		createStringGlyph(map, "GENE", top + 80.0, leftstart, 28.0, theme.get("gene"));
		createLabelledRectGlyph(map, "gene name", top + 80.0, rightstart, barlength, theme.get("gene"));
		createStringGlyph(map, "DUP", top + 95.0, leftstart, 24.0, theme.get("dup"));
		createLabelledRectGlyph(map, "duplication name", top + 95.0, rightstart, barlength, theme.get("dup"));
		createStringGlyph(map, "GWAS", top + 110.0, leftstart, 35.0, theme.get("gwas"));
		createLabelledRectGlyph(map, "gwas name", top + 110.0, rightstart, barlength, theme.get("gwas"));
		createStringGlyph(map, "INS", top + 125.0, leftstart, 21.0, theme.get("ins"));
		// Six triangles 22 units apart, at x 60, 82, 104, 126, 148 and 170; the last one's 12-unit
		// width ends at 182, close to where the 120-unit bars end at 180.
		createTriangleGlyph(map, top + 125.0, rightstart, theme.get("ins"));
		createTriangleGlyph(map, top + 125.0, rightstart + 22.0, theme.get("ins"));
		createTriangleGlyph(map, top + 125.0, rightstart + 44.0, theme.get("ins"));
		createTriangleGlyph(map, top + 125.0, rightstart + 66.0, theme.get("ins"));
		createTriangleGlyph(map, top + 125.0, rightstart + 88.0, theme.get("ins"));
		createTriangleGlyph(map, top + 125.0, rightstart + 110.0, theme.get("ins"));
		createStringGlyph(map, "DEL", top + 140.0, leftstart, 22.0, theme.get("del"));
		createTriangleGlyph(map, top + 140.0, rightstart, theme.get("del"));
		createTriangleGlyph(map, top + 140.0, rightstart + 22.0, theme.get("del"));
		createTriangleGlyph(map, top + 140.0, rightstart + 44.0, theme.get("del"));
		createTriangleGlyph(map, top + 140.0, rightstart + 66.0, theme.get("del"));
		createTriangleGlyph(map, top + 140.0, rightstart + 88.0, theme.get("del"));
		createTriangleGlyph(map, top + 140.0, rightstart + 110.0, theme.get("del"));
		createStringGlyph(map, "RV", top + 155.0, leftstart, 16.0, theme.get("foreground"));
		// Letters 35 units apart, at x 65, 100, 135 and 170, spread across the same span as the
		// bars.
		createStringGlyph(map, "A", top + 155.0, rightstart + 5.0, 7.0, theme.get("A"));
		createStringGlyph(map, "T", top + 155.0, rightstart + 40.0, 7.0, theme.get("T"));
		createStringGlyph(map, "C", top + 155.0, rightstart + 75.0, 7.0, theme.get("C"));
		createStringGlyph(map, "G", top + 155.0, rightstart + 110.0, 7.0, theme.get("G"));
	}

	/* label */
	private static void createStringGlyph(NeoMap map, String label,
			double y, double left, double width, Color color) {
		// Every label gets a fixed height of 10 whatever its font, and y is used unshifted, unlike
		// the bar and triangle helpers, which move down by 1 or 2.
		StringGlyph gl = new StringGlyph();
		gl.setSelectable(false);
		gl.setFont(ff);
		gl.setForegroundColor(color);
		gl.setString(label);
		gl.setCoords(left, y, width, 10.0);
		map.addItem(gl);
	}

	/* colorful bases */
	private static void createFillRectGlyph(NeoMap map,
			double y, double left, double width, Color color) {
		FillRectGlyph gl = new FillRectGlyph();
		gl.setSelectable(false);
		gl.setColor(color);
		// Moved 1 unit below the row's y with a height of 12, the same box createLabelledRectGlyph
		// uses.
		gl.setCoords(left, y + 1.0, width, 12.0);
		map.addItem(gl);
	}
	
	private static void createLabelledRectGlyph(NeoMap map,
			String label, double y, double left,
			double width, Color color) {
		LabelledRectGlyph gl = new LabelledRectGlyph();
		gl.setSelectable(false);
		gl.setFont(ff1);
		gl.setBackgroundColor(color);
		// The bar takes the feature color, but its caption always uses the theme foreground, so
		// this helper reads the static theme even when a color is passed in.
		gl.setForegroundColor(theme.get("foreground"));
		gl.setText(label);
		gl.setCoords(left, y + 1.0, width, 12.0);		
		map.addItem(gl);		
		// Refreshes after each bar, unlike the string and fill helpers, which rely on legendInit's
		// final update.
		map.updateWidget();
	}

	/* triangle */
	private static void createTriangleGlyph(NeoMap map, double y,
			double left, Color color) {
		TriangleGlyph gl = new TriangleGlyph();
		gl.setSelectable(false);
		gl.setColor(color);
		// The 12x12 box is moved 2 units down; INS and DEL rows both use forward set to false and
		// differ only in color.
		gl.setCoords(left, y + 2.0, 12.0, 12.0);
		gl.setForward(false);
		map.addItem(gl);
		map.updateWidget();
	}
	
}

/*
 * Builds a genome-browser view of one chromosome region on a NeoMap widget, with a second NeoMap
 * for a text summary of counts. mapGenerate stores the region in static fields and loads the
 * reference sequence with getRef. It then calls mapInit, which sets the theme, the bar height and
 * the row positions, and then the gen* methods, each of which runs ServletUtil queries and adds
 * glyphs to the map. genDynamic must run before the three population sequence rows are drawn,
 * because it builds their strings. briefGenerate reads the counters that the gen* methods leave
 * behind, so it is meaningful only after mapGenerate.
 */
package cn.ac.rallalia.lingych;

import com.torlaren.genoviz.bioviews.GlyphI;
import com.torlaren.genoviz.glyph.EfficientLabelledLineGlyph;
import com.torlaren.genoviz.glyph.FillRectGlyph;
import com.torlaren.genoviz.glyph.LabelledRectGlyph;
import com.torlaren.genoviz.glyph.StringGlyph;
import com.torlaren.genoviz.glyph.TriangleGlyph;
import com.torlaren.genoviz.widget.NeoMap;

import java.awt.Color;
import java.awt.Font;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.sql.rowset.CachedRowSet;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class Browser {
    
    // general
    public static Font ff = new Font("Dialog",Font.BOLD, 12); 
    /**
     * Small plain font for the labels on gene, duplication and GWAS rectangles; ff, the bold
     * 12-point font, is used only by createBriefGlyph.
     */
    public static Font ff1 = new Font("Dialog",Font.PLAIN, 8); 
    /**
     * createBar divides each allele count by this per-population value, so every population a
     * query returns must be a key here. Because the values are Double, the division is done in
     * floating point rather than truncated as integers.
     */
    private static Hashtable<String, Double> total_sample = genTotal(); // hashtable that contains the total number of samples in each population.
    /**
     * Rebuilt by mapInit from bar_len. It gives the baseline y of each population's bar, and
     * genIndel and genRV place their rows at this baseline plus 20 and plus 35.
     */
    private static Hashtable<String, Double> bar_loc; // dynamic bars' location
    /**
     * Also rebuilt by mapInit; holds the y of the REF row and of the three population sequence
     * rows drawn by genRef.
     */
    private static Hashtable<String, Double> ref_loc; // strings' location
    
    // genome related
    private static String chrom = "chrMT"; // choromosome
    /**
     * map_start and map_end are 1-based and inclusive. mapGenerate may receive an end of 0, which
     * it then replaces with the last base of the fetched reference.
     */
    private static int map_start = 1;
    private static int map_end = 10000;
    /**
     * Stale until mapInit recomputes it after the region changes.
     */
    private static int length = map_end - map_start + 1;
    /**
     * Used as the height of every sequence, indel, variant, gene and summary glyph.
     */
    public static double item_size = 10.0; // glyphs' height
    /**
     * This 85 holds only until mapInit derives bar_len from the widget height.
     */
    private static int bar_len = 85; // each dynamic bar's height
    
    // color theme
    public static Hashtable<String, Color> theme;
    
    // string
    private static String chn = "";
    /**
     * chn, chs and chb hold the reference with each population's major alleles substituted.
     * genDynamic fills them and genRef draws them, and until genDynamic runs they are empty or
     * left from the previous region.
     */
    private static String chs = "";
    private static String chb = "";
    
    // statistic
    private static int chn_dynamic_count = 0;
    /**
     * Each counter is reset at the start of the gen method that fills it. dynamic and ma counts
     * come from genDynamic, indel counts from genIndel and rv counts from genRV.
     */
    private static int chs_dynamic_count = 0;
    private static int chb_dynamic_count = 0;
    private static int chn_ma_count = 0;
    private static int chs_ma_count = 0;
    private static int chb_ma_count = 0;
    private static int chn_indel_count = 0;
    private static int chs_indel_count = 0;
    private static int chb_indel_count = 0;
    private static int chn_rv_count = 0;
    private static int chs_rv_count = 0;
    private static int chb_rv_count = 0;
    
    /**
     * Filled by genRefGene, genDup and genGWAS respectively; briefGenerate shows gene_count,
     * dup_count and gwas_count.
     */
    private static int gene_count = 0;
    private static int exon_count = 0;
    private static int dup_count = 0;
    private static int gwas_count = 0;
    
    // initialize the map
    void mapInit(NeoMap map) {
        // Two pixels are subtracted from the parent's height, and the result becomes the vertical
        // map extent.
        int height = map.getParent().getHeight() - 2;
        // 250 pixels are kept for the fixed rows and the rest is split among three bars; a height
        // of 500 gives (500 - 250) / 3 = 83 by integer division.
        bar_len = (height - 250) / 3;
        // These tables copy bar_len into their values when built, so they must be regenerated
        // after bar_len changes or every population row would sit at old positions.
        bar_loc = genBarLoc();
        ref_loc = genRefLoc();
        System.out.println("[DynamicBar Length]=" + bar_len);
        
        // Recomputed here because mapGenerate may have just set map_end from the reference length.
        length = map_end - map_start + 1;
        // Loading the theme here means genRef, the other gen* methods and briefGenerate all need
        // mapInit to have run first.
        theme = Theme.getTheme(Theme.THEME_WHITE);
        // Removes all glyphs from a previous region before new ones are added.
        map.clearWidget();
        map.updateWidget();
        map.setBackground(theme.get("background"));
        map.setMapOffset(0, height);
        // The range starts at map_start - 1 so that base p spans [p - 1, p); a region of 1 to
        // 10000 maps to 0 to 10000.
        map.setMapRange(map_start - 1, map_end);
        map.addAxis(15).setForegroundColor(theme.get("foreground"));
        map.setPixelFuzziness(0);
        map.setSelectionEvent(2);
        map.setSelectionColor(theme.get("select"));
        // Axis 0 can zoom in to 12; axis 1 is capped at 1.0 and set to it, so the vertical layout
        // stays one unit per pixel.
        map.setMaxZoom(0, 12.0);
        map.setMaxZoom(1, 1.0);
        map.zoom(1, 1.0);
        map.updateWidget(true);
        map.setVisible(true);
        map.validate();
        
        // The minimum zoom on axis 0 fits the whole range, and applying it shows the full region
        // at once.
        double zoom_scale = map.getMinZoom(0);
        System.out.println("[Zoom Scale]" + zoom_scale);
        map.zoom(0, zoom_scale); // zoom to fit
        
        // Separator rows sit at the top of each population block, and each block is 55 + bar_len
        // tall; with bar_len 83 they fall at 85, 223 and 361.
        int[] separates = {85, 140 + bar_len, 195 + bar_len * 2};
        for(int i = 0; i < separates.length; i++) {
	        EfficientLabelledLineGlyph line = new EfficientLabelledLineGlyph();
	        line.setSelectable(false);
	        line.setColor(theme.get("separator"));
	        // Each line starts at map_start - 1 and is length wide, so it spans exactly the
	        // visible region.
	        line.setCoords(map_start-1, separates[i], length, 1.0);
	        map.addItem(line);
        }
        // Each value is the middle of a 10-high row. 45, 60 and 75 run through the gene (40),
        // duplication (55) and GWAS (70) rows. The population pairs run through the indel row at
        // bar_loc + 20 and the variant row at bar_loc + 35; for CHN these are 110 + bar_len + 5
        // and 125 + bar_len + 5.
        int[] lines = {45, 60, 75, 115 + bar_len, 130 + bar_len, 170 + bar_len * 2, 185 + bar_len * 2, 225 + bar_len * 3, 240 + bar_len * 3};

        for(int i = 0; i < lines.length; i++) {
        	EfficientLabelledLineGlyph line = new EfficientLabelledLineGlyph();
	        line.setSelectable(false);
	        line.setColor(theme.get("line"));
	        line.setCoords(map_start-1, lines[i], length, 0.5);
	        map.addItem(line);
        }

        map.updateWidget();
    }
    
    // generate a new map
    void mapGenerate(final NeoMap map, final JProgressBar pb, int width, int height, String chr, int start, int end)
            throws SQLException, InterruptedException {
    	// waiting2 is shown for the two steps labelled as slow: the dynamic bars and the rare
    	// variants.
    	String waiting = ", please wait...";
    	String waiting2 = ", it may take minutes, please wait...";
    	
    	// The name is concatenated into table names and query text, so only letters, digits and
    	// underscores are accepted.
    	if(chr == null || !chr.matches("[A-Za-z0-9_]+")) {
    		throw new SQLException("Invalid chromosome name: " + chr);
    	}
    	// An end of 0 means read to the end of the reference; any other end must not precede
    	// start. Both errors are raised as SQLException, the type the method already declares.
    	if(end != 0 && end < start) {
    		throw new SQLException("Invalid region: " + start + "-" + end);
    	}
    	// The region is stored before any query because getRef and every gen* method read these
    	// static fields rather than parameters.
    	chrom = chr;
        map_start = start;
        map_end = end;
        
        // Progress text is posted with invokeLater so that the Swing changes run on the event
        // dispatch thread.
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setIndeterminate(true);  pb.setString("Connecting Virtual Chinese Genome Database" + waiting); } });
        String ref = getRef(map_start, map_end); // get reference genome
        // With end 0, the region is derived from the fetched sequence; a start of 100 and a
        // 500-character reference give map_end 599.
        if(map_end == 0) {
        	map_end = map_start + ref.length() - 1;
        }
        
        // Each of the twelve steps is preceded by a 500 ms pause, adding about six seconds in
        // total.
        Thread.sleep(500);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Map initiating" + waiting);} });
        // mapInit must follow getRef, which fixes map_end and thus length and the map range, and
        // must come before the gen* calls that need theme, bar_loc and ref_loc.
        mapInit(map); // initialize map
        
        Thread.sleep(500);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Generating NCBI37 reference genome" + waiting);} });
        genRef(map, ref, ref_loc.get("REF")); // generate reference genome
        
        Thread.sleep(500);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Generating dynamic bars" + waiting2);} });
        // genDynamic must run before the next three genRef calls, because it is what replaces chn,
        // chs and chb with strings for this region.
        genDynamic(map, ref);
        
        Thread.sleep(500);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Generating CHN major allele Genome" + waiting);} });
        genRef(map, chn, ref_loc.get("CHN")); // generate CHN major allele genome
        
        Thread.sleep(500);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Generating CHS major allele Genome" + waiting);} });
        genRef(map, chs, ref_loc.get("CHS")); // generate CHS major allele genome
        
        Thread.sleep(500);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Generating CHB major allele Genome" + waiting);} });
        genRef(map, chb, ref_loc.get("CHB")); // generate CHB major allele genome
        
        Thread.sleep(500);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Generating indels" + waiting);} });
        // The remaining steps read bar_loc, the map range and the counters, so their order among
        // themselves does not change what is drawn.
        genIndel(map); // generate indels
        
        Thread.sleep(500);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Generating rare variants" + waiting2);} });
        genRV(map); // generate rare variants
        
        Thread.sleep(500);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Generating genes" + waiting);} });
        genRefGene(map); // generate genes
        
        Thread.sleep(500);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Generating duplications" + waiting);} });
        genDup(map); // generate duplications
        
        Thread.sleep(500);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Generating GWAS traits" + waiting);} });
        genGWAS(map); // generate GWAS traits
        
        Thread.sleep(500);
        pb.setIndeterminate(false);
        SwingUtilities.invokeLater(new Runnable() 
        {  public void run() 
          {pb.setString("Completed. Now you can use the zoomer and scroller to handle the genome.");  pb.setValue(0);} });
        map.updateWidget();
        map.validate();
    }
    
    // generate brief of statistics
    void briefGenerate(NeoMap map) {
    	// briefInit clears this map and resets its range. The counters shown are whatever the last
    	// mapGenerate left, and theme must already be set by mapInit.
    	briefInit(map); // initialize map
    	// Summary rows are spaced 15 units apart, with a 30-unit gap before each population's
    	// group of four.
    	createBriefGlyph(map, "Length: " +String.valueOf(length), 25, theme.get("foreground"));
    	createBriefGlyph(map, "Genes:" + String.valueOf(gene_count), 60, theme.get("foreground"));
    	createBriefGlyph(map, "Dupications: " + String.valueOf(dup_count), 75, theme.get("foreground"));
    	createBriefGlyph(map, "GWASs: " + String.valueOf(gwas_count), 90, theme.get("foreground"));
    	
    	createBriefGlyph(map, "CHN Dynamic: " + String.valueOf(chn_dynamic_count), 120, theme.get("foreground"));
    	createBriefGlyph(map, "CHN Against Ref: " + String.valueOf(chn_ma_count), 135, theme.get("foreground"));
    	createBriefGlyph(map, "CHN Indel: " + String.valueOf(chn_indel_count), 150, theme.get("foreground"));
    	createBriefGlyph(map, "CHN Rare Variants: " + String.valueOf(chn_rv_count), 165, theme.get("foreground"));
    	
    	createBriefGlyph(map, "CHS Dynamic: " + String.valueOf(chs_dynamic_count), 195, theme.get("foreground"));
    	createBriefGlyph(map, "CHS Against Ref: " + String.valueOf(chs_ma_count), 210, theme.get("foreground"));
    	createBriefGlyph(map, "CHS Indel: " + String.valueOf(chs_indel_count), 225, theme.get("foreground"));
    	createBriefGlyph(map, "CHS Rare Variants: " + String.valueOf(chs_rv_count), 240, theme.get("foreground"));
    	
    	createBriefGlyph(map, "CHB Dynamic: " + String.valueOf(chb_dynamic_count), 270, theme.get("foreground"));
    	createBriefGlyph(map, "CHB Against Ref: " + String.valueOf(chb_ma_count), 285, theme.get("foreground"));
    	createBriefGlyph(map, "CHB Indel: " + String.valueOf(chb_indel_count), 300, theme.get("foreground"));
    	createBriefGlyph(map, "CHB Rare Variants: " + String.valueOf(chb_rv_count), 315, theme.get("foreground"));
    	map.updateWidget();
    }
    
    /**
     * Draws one sequence as a single residues glyph spanning the whole region at height loc.
     */
    private static void genRef(final NeoMap map, String ref, final double loc) throws SQLException {
        final CustomizedColoredResiduesGlyph seq = new CustomizedColoredResiduesGlyph();
        // The colours are passed in A, T, G, C, N order, each looked up in the current theme.
        seq.setResidueColors(  
          theme.get("A"),  
          theme.get("T"),   
          theme.get("G"),   
          theme.get("C"),
          theme.get("N"));    
        seq.setResidues(ref);
        seq.setBackgroundColor(theme.get("background"));
        seq.setSelectable(false);
        // The glyph starts at map_start - 1 and is length wide, so character i lines up with base
        // map_start + i only if ref holds exactly length characters.
        seq.setCoords(map_start - 1, loc, length, item_size);
        // The glyph is added on the event dispatch thread through invokeLater.
        SwingUtilities.invokeLater(new Runnable()  
        {  public void run()  
          { map.addItem(seq);  }  });  
        map.updateWidget();
        map.validate();
    }
    
    /**
     * Draws a stacked allele bar for every row of the dynamic table. It also writes each row's
     * major allele into a per-population copy of the reference and stores the results in chn, chs
     * and chb.
     */
    private static void genDynamic(final NeoMap map, String ref) throws SQLException {
    	chn_dynamic_count = 0;
    	chs_dynamic_count = 0;
    	chb_dynamic_count = 0;
    	chn_ma_count = 0;
    	chs_ma_count = 0;
    	chb_ma_count = 0;
    	
    	// One copy per population, indexed by pos - map_start; with map_start 1000, position 1003
    	// is index 3.
    	char[] chn_split = ref.toCharArray();
    	char[] chs_split = ref.toCharArray();
    	char[] chb_split = ref.toCharArray();
    	ServletUtil su = new ServletUtil();
    	
    	// Both bounds are inclusive, which keeps every pos - map_start inside the arrays as long
    	// as ref covers map_start to map_end.
    	String dynamic_query = "SELECT pos,population,a,t,c,g,major_allele,has_ma FROM dynamic_chr" + chrom +" WHERE pos>=" + map_start + " and pos<=" + map_end;
        CachedRowSet crs1 = su.servletQuery(dynamic_query);// query results
        while (crs1.next()) {
        	int pos = crs1.getInt(1);
        	String pop = crs1.getString(2);
        	int a_count = crs1.getInt(3);
        	int t_count = crs1.getInt(4);
        	int c_count = crs1.getInt(5);
        	int g_count = crs1.getInt(6);
        	// The allele is taken from the first character of the column and is used only when
        	// has_ma is true.
        	char ma = crs1.getString(7).charAt(0);
        	boolean has_ma = crs1.getBoolean(8);
        	// A bar is drawn before the population is checked, so pop must be a key of both
        	// bar_loc and total_sample.
        	createBar(map, pop, pos, a_count, t_count, c_count, g_count);
        	if(pop.equals("CHN")) {
        		chn_dynamic_count++; // statistic
        		if(has_ma) {
        			// Only rows with has_ma change the sequence; other dynamic positions keep the
        			// reference base in that population's string.
        			chn_split[pos - map_start] = ma;
        			chn_ma_count++; // statistic
        		}
        	}
        	if(pop.equals("CHS")) {
        		chs_dynamic_count++; // statistic
        		if(has_ma) {
        			chs_split[pos - map_start] = ma;
        			chs_ma_count++; // statistic
        		}
        	}
        	if(pop.equals("CHB")) {
        		chb_dynamic_count++; // statistic
        		if(has_ma) {
        			chb_split[pos - map_start] = ma;
        			chb_ma_count++; // statistic
        		}
        	}
        }
        crs1.close();
        su.close();
        
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        // The three strings are rebuilt character by character and end up the same length as ref,
        // which genRef needs for alignment.
        for(int i = 0; i < ref.length(); i++){
        	sb1.append(chn_split[i]);
        	sb2.append(chs_split[i]);
        	sb3.append(chb_split[i]);
        }
        chn = sb1.toString();
        chs = sb2.toString();
        chb = sb3.toString();
        map.updateWidget();
        map.validate();
    }
    
    /**
     * Counts every indel row by population but draws a triangle only for rows marked major.
     */
    private static void genIndel(final NeoMap map) throws SQLException {
    	chn_indel_count = 0;
    	chs_indel_count = 0;
    	chb_indel_count = 0;
    	ServletUtil su = new ServletUtil();
    	
    	String indel_query = "SELECT pos,population,indel,in_del,length,is_major FROM indel_chr" + chrom +" WHERE pos>=" + map_start + " and pos<=" + map_end;
    	
    	CachedRowSet crs = su.servletQuery(indel_query);
    	while(crs.next()) {
    		int pos = crs.getInt(1);
    		String pop = crs.getString(2);
    		// The fourth column picks the colour: 0 uses the "ins" theme colour and any other
    		// value uses "del".
    		int in_del = crs.getInt(4);
    		boolean is_major = crs.getBoolean(6);
    		if(pop.equals("CHN"))
        		chn_indel_count++; // statistic
        	if(pop.equals("CHS"))
        		chs_indel_count++; // statistic
        	if(pop.equals("CHB"))
        		chb_indel_count++; // statistic
    		
    		// Minor indels still add to the counters shown by briefGenerate, but they get no
    		// glyph.
    		if(is_major) {
    			TriangleGlyph indel_glyph = new TriangleGlyph();
    			indel_glyph.setSelectable(true);
    			if(in_del == 0)
    				indel_glyph.setColor(theme.get("ins"));
    			else
    				indel_glyph.setColor(theme.get("del"));
    			// The triangle covers its base, [pos - 1, pos), as the base's letter does.
    			indel_glyph.setCoords(pos - 1, bar_loc.get(pop) + 20.0, 1.0, item_size);
    			indel_glyph.setForward(false);
    			map.addItem(indel_glyph);
    		}
    		
    	}
    	crs.close();
    	su.close();
    	map.updateWidget();
        map.validate();
    }
    
    /**
     * Unlike genIndel, every returned rare variant is both counted and drawn.
     */
    private static void genRV(final NeoMap map) throws SQLException {
    	chn_rv_count = 0;
    	chs_rv_count = 0;
    	chb_rv_count = 0;
    	ServletUtil su = new ServletUtil();
    	
    	String rv_query = "SELECT pos,population,rv FROM rare_variant_chr" + chrom + " WHERE pos>=" + map_start + " and pos<=" + map_end;
    	
    	CachedRowSet crs = su.servletQuery(rv_query);
    	while(crs.next()) {
    		int pos = crs.getInt(1);
    		String pop = crs.getString(2);
    		String rv = crs.getString(3);
    		if(pop.equals("CHN"))
        		chn_rv_count++; // statistic
        	if(pop.equals("CHS"))
        		chs_rv_count++; // statistic
        	if(pop.equals("CHB"))
        		chb_rv_count++; // statistic
    		
    		final CustomizedColoredResiduesGlyph rv_glyph = new CustomizedColoredResiduesGlyph();
    		rv_glyph.setResidueColors(  
  	          theme.get("A"),  
  	          theme.get("T"),   
  	          theme.get("G"),   
  	          theme.get("C"),
  	          theme.get("N"));    
    		// The variant's text is drawn in a one-base-wide slot at pos - 1, on the row 35 units
    		// below that population's bar baseline.
    		rv_glyph.setResidues(rv);
    		rv_glyph.setSelectable(true);
    		rv_glyph.setBackgroundColor(theme.get("background"));
    		rv_glyph.setCoords(pos - 1, bar_loc.get(pop) + 35.0, 1.0, item_size);
    		map.addItem(rv_glyph);
    	}
    	crs.close();
    	su.close();
    	map.updateWidget();
        map.validate();
    }
    
    /**
     * Runs four refGene queries that together cover every way a transcript can overlap the region,
     * and draws each match as a labelled box on row 40.
     */
    private static void genRefGene(final NeoMap map) throws SQLException {
    	gene_count = 0;
    	exon_count = 0;
    	final int geneStart = map_start;
    	final int geneEnd = map_end;
    	final double gene_loc = 40.0;
    	ServletUtil su = new ServletUtil();
    	int txStart;
    	int txEnd;
    	int gene_length;
    	String name;
    	int exons;
    	
    	// Query 1 takes transcripts starting after map_start and ending by map_end; for region
    	// 1000–2000, a gene at 1500–1800 lands here.
    	String refGene_query = "SELECT chrom,txStart,txEnd,name2,exonCount FROM refGene WHERE chrom='chr" 
    			+ chrom +"' and txStart>" + geneStart + " and txEnd<=" + geneEnd;
    	CachedRowSet crs1 = su.servletQuery(refGene_query);
    	while(crs1.next()) {
    		gene_count++;
    		txStart = crs1.getInt(2);
    		txEnd = crs1.getInt(3);
    		// The width is txEnd - txStart + 1, starting at txStart - 1, the same
    		// base-to-coordinate mapping the sequence rows use.
    		gene_length = txEnd - txStart + 1;
    		name = crs1.getString(4);
    		exons = crs1.getInt(5);
    		exon_count += exons;
    		final LabelledRectGlyph gene_glyph = new LabelledRectGlyph();
            gene_glyph.setSelectable(true);
            gene_glyph.setFont(ff1);
            gene_glyph.setBackgroundColor(theme.get("gene"));
            gene_glyph.setCoords(txStart - 1, gene_loc, gene_length, item_size);
            gene_glyph.setForegroundColor(theme.get("foreground"));
            gene_glyph.setText(name);
            map.addItem(gene_glyph);
    	}
    	crs1.close();
    	
    	// Query 2 takes transcripts spanning the whole region, such as 500–2500 for region
    	// 1000–2000.
    	refGene_query = "SELECT chrom,txStart,txEnd,name2,exonCount FROM refGene WHERE chrom='chr" 
    			+ chrom +"' and txStart<=" + geneStart + " and txEnd>" + geneEnd;
    	CachedRowSet crs2 = su.servletQuery(refGene_query);
    	while(crs2.next()) {
    		gene_count++;
    		txStart = crs2.getInt(2);
    		txEnd = crs2.getInt(3);
    		gene_length = txEnd - txStart + 1;
    		name = crs2.getString(4);
    		exons = crs2.getInt(5);
    		exon_count += exons;
    		final LabelledRectGlyph gene_glyph = new LabelledRectGlyph();
            gene_glyph.setSelectable(true);
            gene_glyph.setFont(ff1);
            gene_glyph.setBackgroundColor(theme.get("gene"));
            gene_glyph.setCoords(txStart - 1, gene_loc, gene_length, item_size);
            gene_glyph.setForegroundColor(theme.get("foreground"));
            gene_glyph.setText(name);
            map.addItem(gene_glyph);
    	}
    	crs2.close();
    	
    	// Query 3 takes transcripts that start inside the region and end past it, such as
    	// 1500–2500. Splitting on txStart > start and txEnd > end keeps the four queries disjoint,
    	// so no gene is counted twice.
    	refGene_query = "SELECT chrom,txStart,txEnd,name2,exonCount FROM refGene WHERE chrom='chr" 
    			+ chrom +"' and txStart>" + geneStart + " and txStart<=" + geneEnd + " and txEnd>" + geneEnd;
    	CachedRowSet crs3 = su.servletQuery(refGene_query);
    	while(crs3.next()) {
    		gene_count++;
    		txStart = crs3.getInt(2);
    		txEnd = crs3.getInt(3);
    		gene_length = txEnd - txStart + 1;
    		name = crs3.getString(4);
    		exons = crs3.getInt(5);
    		exon_count += exons;
    		final LabelledRectGlyph gene_glyph = new LabelledRectGlyph();
            gene_glyph.setSelectable(true);
            gene_glyph.setFont(ff1);
            gene_glyph.setBackgroundColor(theme.get("gene"));
            gene_glyph.setCoords(txStart - 1, gene_loc, gene_length, item_size);
            gene_glyph.setForegroundColor(theme.get("foreground"));
            gene_glyph.setText(name);
            map.addItem(gene_glyph);
    	}
    	crs3.close();
    	
    	// Query 4 takes transcripts that start at or before map_start and end inside the region,
    	// such as 500–1500.
    	refGene_query = "SELECT chrom,txStart,txEnd,name2,exonCount FROM refGene WHERE chrom='chr" 
    			+ chrom +"' and txStart<=" + geneStart + " and txEnd<=" + geneEnd + " and txEnd>" + geneStart;
    	CachedRowSet crs4 = su.servletQuery(refGene_query);
    	while(crs4.next()) {
    		gene_count++;
    		txStart = crs4.getInt(2);
    		txEnd = crs4.getInt(3);
    		gene_length = txEnd - txStart + 1;
    		name = crs4.getString(4);
    		exons = crs4.getInt(5);
    		exon_count += exons;
    		final LabelledRectGlyph gene_glyph = new LabelledRectGlyph();
            gene_glyph.setSelectable(true);
            gene_glyph.setFont(ff1);
            gene_glyph.setBackgroundColor(theme.get("gene"));
            gene_glyph.setCoords(txStart - 1, gene_loc, gene_length, item_size);
            gene_glyph.setForegroundColor(theme.get("foreground"));
            gene_glyph.setText(name);
            map.addItem(gene_glyph);
    	}
    	crs4.close();
    	
    	su.close();
    	map.updateWidget();
        map.validate();
        
    }
    
    private static void genDup(final NeoMap map) throws SQLException {
    	dup_count = 0;
    	// The window is widened by 1000 on each side; for region 5000–6000 it keeps duplications
    	// with chromStart > 4000 and chromEnd <= 7000.
    	final int dupStart = map_start - 1000; // numbers 1000 are designed for enlarging ranges
    	final int dupEnd = map_end + 1000;
    	final double dup_loc = 55.0;
    	ServletUtil su = new ServletUtil();
    	int chromStart;
    	int chromEnd;
    	int dup_length;
    	String name;
    	
    	// Only duplications wholly inside the widened window match, so one spanning the entire
    	// window is neither counted nor drawn.
    	String dup_query = "SELECT chrom,chromStart,chromEnd,name FROM genomicSuperDups WHERE chrom='chr" 
    			+ chrom +"' and chromStart>" + dupStart + " and chromEnd<=" + dupEnd;
    	CachedRowSet crs = su.servletQuery(dup_query);
    	
    	while(crs.next()) {
    		dup_count++;
    		chromStart = crs.getInt(2);
    		chromEnd = crs.getInt(3);
    		dup_length = chromEnd - chromStart + 1;
    		name = crs.getString(4);
    		final LabelledRectGlyph dup_glyph = new LabelledRectGlyph();
            dup_glyph.setSelectable(true);
            dup_glyph.setFont(ff1);
            dup_glyph.setBackgroundColor(theme.get("dup"));
            // Drawn on row 55, between the gene row (40) and the GWAS row (70).
            dup_glyph.setCoords(chromStart - 1, dup_loc, dup_length, item_size);
            dup_glyph.setForegroundColor(theme.get("foreground"));
            dup_glyph.setText(name);
            map.addItem(dup_glyph);
    	}
    	
    	crs.close(); 	
    	su.close();
    	map.updateWidget();
        map.validate();
    }
    
    private static void genGWAS(final NeoMap map) throws SQLException {
    	gwas_count = 0;
    	// The same widening as genDup with a margin of 5; region 5000–6000 keeps entries with
    	// chromStart > 4995 and chromEnd <= 6005.
    	final int gwasStart = map_start - 5; // numbers 5 are designed for enlarging ranges
    	final int gwasEnd = map_end + 5;
    	final double gwas_loc = 70.0;
    	ServletUtil su = new ServletUtil();
    	int chromStart;
    	int chromEnd;
    	int gwas_length;
    	String name;
    	
    	String gwas_query = "SELECT chrom,chromStart,chromEnd,trait FROM gwasCatalog WHERE chrom='chr" 
    			+ chrom +"' and chromStart>" + gwasStart + " and chromEnd<=" + gwasEnd;
    	CachedRowSet crs = su.servletQuery(gwas_query);
    	
    	while(crs.next()) {
    		gwas_count++;
    		chromStart = crs.getInt(2);
    		chromEnd = crs.getInt(3);
    		gwas_length = chromEnd - chromStart + 1;
    		name = crs.getString(4);
    		final LabelledRectGlyph gwas_glyph = new LabelledRectGlyph();
    		gwas_glyph.setSelectable(true);
    		gwas_glyph.setFont(ff1);
    		gwas_glyph.setBackgroundColor(theme.get("gwas"));
    		// Each trait is drawn on row 70 from chromStart - 1 across chromEnd - chromStart + 1
    		// units.
    		gwas_glyph.setCoords(chromStart - 1, gwas_loc, gwas_length, item_size);
    		gwas_glyph.setForegroundColor(theme.get("foreground"));
    		gwas_glyph.setText(name);
    		map.addItem(gwas_glyph);
    	}
    	
    	crs.close(); 	
    	su.close();
    	map.updateWidget();
        map.validate();
    }
    
    // initialize the brief map
    void briefInit(NeoMap map) {
    	map.clearWidget();
    	map.updateWidget();
    	// The range is set to the parent's pixel width, so at zoom 1 one map unit is about one
    	// pixel.
    	int width = map.getParent().getWidth() - 2;
        int height = map.getParent().getHeight() - 2;
        map.setBackground(theme.get("background"));
        map.setMapOffset(0, height);
        map.setMapRange(0, width);
        map.updateWidget();
        // Both axes are capped at zoom 1 and set to it, so the summary text stays at its fixed
        // layout.
        map.setMaxZoom(1, 1.0);
        map.setMaxZoom(0, 1.0);
        map.zoom(1, 1.0);
        map.zoom(0, 1.0);
    }
    
    /**
     * The reference is stored in chunk rows with id, startPos, endPos and ref. This finds the
     * chunk covering start, concatenates chunks by id up to the one covering end (or to the last
     * chunk), and trims the result.
     */
    private static String getRef(int start, int end) throws SQLException {
    	ServletUtil su = new ServletUtil();
    	String ref = "";
    	int startid;
        int endid;
        int startPos;
        StringBuilder sb = new StringBuilder();
        
        // The chunk whose endPos first reaches start supplies startPos, which every trim offset
        // below is measured from.
        String query_start = "SELECT id,startPos,endPos FROM ref_chr" + chrom + " WHERE endPos>=" + start + " LIMIT 1";
        CachedRowSet crs1 = su.servletQuery(query_start);
        // If no row reaches start, the search fails with an SQLException.
        if(!crs1.next()) {
        	throw new SQLException("No reference at chr" + chrom + ":" + start);
        }
        startid = crs1.getInt(1);
        startPos = crs1.getInt(2);
        crs1.close();
        
        // An end of 0 takes every chunk from startid onward, so the sequence runs to the end of
        // the table.
        if(end == 0) {
        	String ref_query = "SELECT id,startPos,ref FROM ref_chr" + chrom + " WHERE id>=" + startid;
        	CachedRowSet crs2 = su.servletQuery(ref_query);
        	while (crs2.next()) {
        		sb.append(crs2.getString(3)); // substring and concat
        	}
        	crs2.close();
        	// The offset assumes the chunk's first character is at startPos; with startPos 1 and
        	// start 101, the first 100 characters are dropped.
        	ref = sb.toString().substring(start - startPos);
        }
        
        else {
        	// The end chunk is found the same way, and a missing one is also reported as
        	// SQLException.
        	String query_end = "SELECT id,endPos FROM ref_chr" + chrom + " WHERE endPos>=" + end + " LIMIT 1";
            CachedRowSet crs3 = su.servletQuery(query_end);
            if(!crs3.next()) {
            	throw new SQLException("No reference at chr" + chrom + ":" + end);
            }
            endid = crs3.getInt(1);
            crs3.close();
            
            // This assumes chunks with consecutive ids hold consecutive sequence, so the
            // concatenation has no gaps.
            String ref_query = "SELECT id,startPos,ref FROM ref_chr" + chrom + " WHERE id>=" + startid + " and id<=" + endid;
            CachedRowSet crs4 = su.servletQuery(ref_query);
            while (crs4.next()) {
            	sb.append(crs4.getString(3)); // substring and concat
            }
            crs4.close();
            
            // This keeps end - start + 1 characters; startPos 1, start 101 and end 200 give
            // substring(100, 200), which is 100 bases.
            ref = sb.toString().substring(start - startPos, end - startPos + 1);
        }
        su.close();
        return ref;
    }
    
    // total samples for 3 populations. 
    private static Hashtable<String, Double> genTotal() {
    	// The denominators createBar uses when scaling each population's allele counts to bar
    	// height.
    	Hashtable<String, Double> ht = new Hashtable<String, Double>();
    	ht.put("CHN", 194.0);
    	ht.put("CHS", 100.0);
    	ht.put("CHB", 94.0);
		return ht;
    }
    
    // dynamic bars' location
    private static Hashtable<String, Double> genBarLoc() {
    	// Each baseline is its separator's y plus 5 plus bar_len (85 + 5 + bar_len for CHN), so a
    	// full bar fills the space just below its separator. This must be called after bar_len is
    	// set.
    	Hashtable<String, Double> ht = new Hashtable<String, Double>();
    	ht.put("CHN", 90.0 + bar_len);
    	ht.put("CHS", 145.0 + bar_len * 2);
    	ht.put("CHB", 200.0 + bar_len * 3);
		return ht;
    }
    
    // strings' location
    private static Hashtable<String, Double> genRefLoc() {
    	// Each population's sequence row sits 5 units below its bar baseline (95 vs 90 for CHN),
    	// and REF sits at 25.
    	Hashtable<String, Double> ht = new Hashtable<String, Double>();
    	ht.put("REF", 25.0);
    	ht.put("CHN", 95.0 + bar_len);
    	ht.put("CHS", 150.0 + bar_len * 2);
    	ht.put("CHB", 205.0 + bar_len * 3);
		return ht;
    }
    
    // generate a stacked bar
    private static void createBar(NeoMap map, String pop, int pos, int a_count, int t_count, int c_count, int g_count) {
    	// Stacks A, T, C and G segments upward from the baseline, each sized count / total *
    	// bar_len. With CHS total 100 and bar_len 85, 60 A and 40 T give segments of 51 and 34,
    	// filling the full 85.
    	double segment;
    	double y_end = bar_loc.get(pop);
    	
    	// Zero counts are skipped so that no empty glyph is added; y_end moves up by each drawn
    	// segment so the next one sits on top.
    	if(a_count != 0) {
    		GlyphI bar = new FillRectGlyph();
	        bar.setColor(theme.get("A"));
	        segment = a_count / total_sample.get(pop) * bar_len;
	        // A width of 0.9 starting 0.05 into [pos - 1, pos) leaves a small gap between
	        // neighbouring bars.
	        bar.setCoords(pos - 1 + 0.05, y_end - segment, 0.9, segment);
	        map.addItem(bar);
	        y_end -= segment;
    	}
    	
    	if(t_count != 0) {
    		GlyphI bar = new FillRectGlyph();
	        bar.setColor(theme.get("T"));
	        segment = t_count / total_sample.get(pop) * bar_len;
	        bar.setCoords(pos - 1 + 0.05, y_end - segment, 0.9, segment);
	        map.addItem(bar);
	        y_end -= segment;
    	}
    	
    	if(c_count != 0) {
    		GlyphI bar = new FillRectGlyph();
	        bar.setColor(theme.get("C"));
	        segment = c_count / total_sample.get(pop) * bar_len;
	        bar.setCoords(pos - 1 + 0.05, y_end - segment, 0.9, segment);
	        map.addItem(bar);
	        y_end -= segment;
    	}
    	
    	if(g_count != 0) {
    		GlyphI bar = new FillRectGlyph();
	        bar.setColor(theme.get("G"));
	        segment = g_count / total_sample.get(pop) * bar_len;
	        bar.setCoords(pos - 1 + 0.05, y_end - segment, 0.9, segment);
	        map.addItem(bar);
	        y_end -= segment;
    	}
    }
    
    // generate glyphs that are used to make brief of statistics
    private static void createBriefGlyph(NeoMap map, String text, double y, Color color) {
    	// Draws one summary line that spans from 0 to the end of the map range at height y.
    	StringGlyph glyph = new StringGlyph();
    	glyph.setSelectable(false);
        glyph.setFont(ff);
        glyph.setForegroundColor(color);
        glyph.setString(text);
        glyph.setCoords(0, y, map.getMapRange()[1], item_size);
        map.addItem(glyph);
    }
    
    /**
     * Returns the value last computed by mapInit, or 85 if mapInit has not run.
     */
    int getBarLength() {
    	return bar_len;
    }


}

/*
 * Fills a NeoMap panel with text glyphs that describe one genomic position, or one gene,
 * duplication or GWAS record, fetched with SQL through ServletUtil. Each search entry point first
 * calls detailInit, which clears the map and sizes the three population sections from the parent's
 * height. detailInit also draws separator lines and fills bar_loc with one y anchor per
 * population. The table-specific helpers then place StringGlyphs at fixed offsets from those
 * anchors, so the static theme, bar_len, block and bar_loc must be set by detailInit before any
 * helper runs. Progress text goes to the Swing event thread through invokeLater, while queries and
 * 500 ms pauses run on the calling thread.
 */
package cn.ac.rallalia.lingych;

import com.torlaren.genoviz.glyph.EfficientLabelledLineGlyph;
import com.torlaren.genoviz.glyph.StringGlyph;
import com.torlaren.genoviz.widget.NeoMap;

import java.awt.Color;
import java.awt.Font;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.sql.rowset.CachedRowSet;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class DetailMap{
    public static Font ff = new Font("Dialog", Font.BOLD, 12);
    public static Hashtable<String,Color> theme;
    /**
     * The starting value is replaced on every detailInit call.
     */
    private static int bar_len = 85;
    /**
     * Holds one fifth of bar_len. searchDynamic steps its A, T, C and G lines down by this amount.
     */
    private static double block = bar_len / 5.0;
    /**
     * The y position of the first separator. Entity rows occupy y 0 to 50 above it.
     */
    private static double base = 56.0;
    /**
     * Maps a population code (CHN, CHS or CHB) to the y anchor for that population's section. It
     * is rebuilt by genBarLoc whenever bar_len changes.
     */
    private static Hashtable<String,Double> bar_loc;

    static void detailInit(NeoMap _map, int error){
        _map.clearWidget();
        _map.updateWidget();
        int y = _map.getParent().getHeight()-2;
        // for population_bar_init
        bar_len = (y - error - 165 - (int) base) / 3;
        System.out.println("[DetailBarLength]="+bar_len);
        block = bar_len / 5.0;
        // This must run after bar_len is updated, because genBarLoc reads bar_len.
        bar_loc = genBarLoc();

        theme = Theme.getTheme(Theme.THEME_WHITE);

        _map.setBackground( theme.get("background") );
        _map.setMapOffset( 0, y );
        _map.setMapRange(0, 400);
        _map.updateWidget();
        // Zoom is capped at 1 on both axes and then set to that cap, which keeps the layout at a
        // fixed scale.
        _map.setMaxZoom(1, 1);
        _map.setMaxZoom(0, 1);
        _map.zoom(1, 1);
        _map.zoom(0, 1);
        // separator lines between the population sections
        double[] separates = {base, base+55+bar_len, base+110+2*bar_len};
        for(int i = 0; i < separates.length; i++)
        {
            EfficientLabelledLineGlyph cutLine = new EfficientLabelledLineGlyph();
            cutLine.setSelectable(false); 
            cutLine.setColor(theme.get("separator"));
            // Each line spans the full map range horizontally and is 1 unit tall.
            cutLine.setCoords(0.0, separates[i] , _map.getMapRange()[1], 1.0); 
            _map.addItem(cutLine);
        }
        _map.updateWidget();
    }

    // Search point
    void searchPosition(final NeoMap _map, final JProgressBar _pb, final int error, final String chr, final int pos) throws SQLException, InterruptedException
    { 	
        System.out.println("==============");
        System.out.println("SEARCH POSITION");

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setIndeterminate(true);
                _pb.setString("Query initiating...");
            }
        });

        detailInit(_map, error);
        _map.scroll(0, 100.0);
        // This blocks the calling thread for 500 ms. If it were called on the event thread, the
        // progress updates queued with invokeLater could not run until the whole search returned.
        Thread.sleep(500);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setString("Querying genomic annotations...");
            }
        });
        searchEntity(_map, chr, pos);
        Thread.sleep(500);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setString("Querying dynamic information...");
            }
        });
        searchDynamic(_map, chr, pos);
        Thread.sleep(500);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setString("Querying indels...");
            }
        });
        searchIndel(_map, chr, pos);
        Thread.sleep(500);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setString("Querying rare variants...");
            }
        });
        searchRV(_map, chr, pos);
        Thread.sleep(500);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setString("Querying completed.");
                _pb.setIndeterminate(false);
            }
        });

        _map.scroll(0, 100.0);
        _map.updateWidget();
        System.out.println("==============");
    }

    /**
     * Draws per-population depth, base counts and major-allele lines. The query returns at most 3
     * rows, one per population.
     */
    private static void searchDynamic(NeoMap _map, String chr, int pos) throws SQLException
    {
        // Check dynamic table
        ServletUtil su = new ServletUtil();
        String query = "SELECT pos,population,read_depth,a,t,c,g,major_allele,sp_lv,has_ma "
            + "FROM dynamic_chr" + chromosomeSuffix(chr) + " WHERE pos=" + pos + " LIMIT 3";
        CachedRowSet crs = su.servletQuery(query);
        
        String pop; // Population 
        int depth;
        int nA, nT, nC, nG;
        String ma; // Major Allele
        float sp;
        boolean has_ma; // Against Ref Position
        // Each row's population string must be CHN, CHS or CHB. Any other value makes bar_loc.get
        // return null, and unboxing it throws NullPointerException.
        while(crs.next())
        {
            pop = crs.getString(2);
            depth = crs.getInt(3);
            nA = crs.getInt(4);
            nT = crs.getInt(5);
            nC = crs.getInt(6);
            nG = crs.getInt(7);
            ma = crs.getString(8);
            // Turns the stored fraction into a percentage, for example 0.4567 becomes 45.67, which
            // is printed as "45.67%".
            sp = crs.getFloat(9)*100;
            has_ma = crs.getBoolean(10);

            // Example with anchor 187, bar_len 126 and block 25.2: the depth line sits at y 61, A
            // at 86.2, T at 111.4, C at 136.6 and G at 161.8. The lines therefore fill the section
            // between its separator and its anchor.
            createStringGlyph(_map, pop+" Depth: "+depth, bar_loc.get(pop)-bar_len, theme.get("foreground"));
            createStringGlyph(_map, "A: "+nA, bar_loc.get(pop)-bar_len+block, theme.get("A"));
            createStringGlyph(_map, "T: "+nT, bar_loc.get(pop)-bar_len+2*block, theme.get("T"));
            createStringGlyph(_map, "C: "+nC, bar_loc.get(pop)-bar_len+3*block, theme.get("C"));
            createStringGlyph(_map, "G: "+nG, bar_loc.get(pop)-bar_len+4*block, theme.get("G"));
            // The major-allele line sits 5 below the anchor, and its color is looked up in the
            // theme by the allele letter itself.
            createStringGlyph(_map, "Major Allele: "+ma+" : "+String.format("%.2f", sp)+"%", bar_loc.get(pop)+5, theme.get(ma));
            // The warning sits 5 above the anchor, in fixed red rather than a theme color.
            if(has_ma) createStringGlyph(_map, "Against Ref Position!", bar_loc.get(pop)-5, Color.red);
        }
        crs.close();
        su.close();
        _map.updateWidget();
    }

    /**
     * Only rows with is_major = 1 are queried, at most 3 of them. Each one is drawn 20 below its
     * population's anchor.
     */
    private static void searchIndel(NeoMap _map, String chr, int pos) throws SQLException
    { 
        ServletUtil su = new ServletUtil();
        // Check indel table
        String query2 = "SELECT pos,population,indel,probability,is_major,in_del "
            + "FROM indel_chr" + chromosomeSuffix(chr) + " WHERE pos=" + pos + " AND is_major=1 LIMIT 3";
        CachedRowSet crs2 = su.servletQuery(query2);

        String pop; // Population
        String indel;
        float prob;
        boolean is_major;
        int in_del; // in or del
        String write = "";

        while(crs2.next())
        {
            pop = crs2.getString(2);
            indel = crs2.getString(3);
            prob = crs2.getFloat(4)*100;
            is_major = crs2.getBoolean(5);
            in_del = crs2.getInt(6);

            write = "Indel: "+indel+" : "+String.format("%.2f", prob)+"%";
            // An in_del value of 0 picks the "ins" color; any other value picks "del".
            if (in_del == 0)
                createStringGlyph(_map, write, bar_loc.get(pop)+20, theme.get("ins"));
            else
                createStringGlyph(_map, write, bar_loc.get(pop)+20, theme.get("del"));
        }
        crs2.close();
        su.close();
        _map.updateWidget();
    }

    /**
     * Reads at most one annotation row and draws up to six lines at y 0 to 50, in steps of 10,
     * above the first separator.
     */
    private static void searchEntity(NeoMap _map, String chr, int pos) throws SQLException
    {
        // Check background table entity_chr
        ServletUtil su = new ServletUtil();
        String query = "SELECT pos,ref,gene,region,exon,dup,gwas "
            + "FROM entity_chr" + chromosomeSuffix(chr) + " WHERE pos=" + pos + " LIMIT 1";
        CachedRowSet crs = su.servletQuery(query);

        String ref;
        String gene;
        String region;
        String exon;
        String dup;
        String gwas;
        while(crs.next())
        {
            ref = crs.getString(2);
            gene = crs.getString(3);
            region = crs.getString(4);
            exon = crs.getString(5);
            dup = crs.getString(6);
            gwas = crs.getString(7);
            createStringGlyph(_map, "POS:chr"+chr+" "+pos+"; REF: "+ref, 0, theme.get(ref));
            // An empty string means there is no annotation, so that line is skipped.
            if (!gene.equals("")) createStringGlyph(_map, "Gene: "+gene, 10, theme.get("gene"));
            if (!region.equals("")) createStringGlyph(_map, "Region: "+region, 20, theme.get("gene"));
            if (!exon.equals("")) createStringGlyph(_map, "Exon: "+exon, 30, theme.get("gene"));
            if (!dup.equals("")) createStringGlyph(_map, "Dup: "+dup, 40, theme.get("dup"));
            if (!gwas.equals("")) createStringGlyph(_map, "GWAS: "+gwas, 50, theme.get("gwas"));
        }
        crs.close();
        su.close();
        _map.updateWidget();
    }

    /**
     * This query has no LIMIT. Every row for a population is drawn at the same y (anchor + 35), so
     * multiple rare variants in one population overlap.
     */
    private static void searchRV(NeoMap _map, String chr, int pos) throws SQLException
    { 
        ServletUtil su = new ServletUtil();
        // Check rare variants  table
        String query3 = "SELECT pos,population,rv,probability "
            + "FROM rare_variant_chr" + chromosomeSuffix(chr) + " WHERE pos=" + pos;
        CachedRowSet crs3 = su.servletQuery(query3);
        
        String pop;// Population 
        String rv; // Rare Variants
        float prob;
        String write = "";
        while(crs3.next())
        {
            pop = crs3.getString(2);
            rv = crs3.getString(3);
            prob = crs3.getFloat(4)*100;

            write = "RV: "+rv+" : "+String.format("%.2f", prob)+"%";
            // The text color is looked up in the theme by the variant string, so variants with no
            // theme entry get a null color.
            createStringGlyph(_map, write, bar_loc.get(pop)+35, theme.get(rv));
        }
        crs3.close();
        su.close();
        _map.updateWidget();
    }

    // Search Gene
    static void searchRefGene(final NeoMap _map, final JProgressBar _pb, String gene, int start_pos) throws SQLException, InterruptedException
    { 
        System.out.println("==============");
        System.out.println("SEARCH GENE");

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setIndeterminate(true);
                _pb.setString("Query initiating...");
            }
        });

        detailInit(_map, 0);

        _map.scroll(0, 100.0);
        Thread.sleep(500);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setString("Querying gene...");
            }
        });
        
        // Let's get some results here
        ServletUtil su = new ServletUtil();
        // The gene name is escaped before it goes inside the quoted literal. start_pos is an int,
        // so it can only add digits and a sign.
        String query = "SELECT name,name2,txStart,txEnd,exonCount "
            + "FROM refGene WHERE name2='" + escapeSql(gene) + "' and txStart=" + start_pos + " LIMIT 1";
        CachedRowSet crs = su.servletQuery(query);
        
        String geneid;
        int txstart;
        int txend;
        int exon;
        while(crs.next())
        {
            geneid = crs.getString(1);
            txstart = crs.getInt(3);
            txend = crs.getInt(4);
            exon = crs.getInt(5);
            createStringGlyph(_map, "GeneID: "+geneid, 10, theme.get("gene"));
            // This line shows the gene argument as passed in, not the name2 column read from the
            // row.
            createStringGlyph(_map, "GeneName: "+gene, 20, theme.get("gene"));
            createStringGlyph(_map, "txStart:"+txstart+"|txEnd:"+txend, 30, theme.get("gene"));
            createStringGlyph(_map, "Exons: "+exon, 40, theme.get("gene"));
        }
        crs.close();
        su.close();
        _map.updateWidget();
        
        Thread.sleep(500);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setString("Querying completed.");
                _pb.setIndeterminate(false);
            }
        });
        
        _map.scroll(0, 100.0);
        _map.updateWidget();
        System.out.println("==============");
    }

    // Search Duplication
    static void searchDup(final NeoMap _map, final JProgressBar _pb, String name, int start_pos) throws SQLException, InterruptedException
    { 
        System.out.println("==============");
        System.out.println("SEARCH DUPLICATION");

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setIndeterminate(true);
                _pb.setString("Query initiating...");
            }
        });

        detailInit(_map, 0);

        _map.scroll(0, 100.0);
        Thread.sleep(500);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setString("Querying duplication...");
            }
        });
        
        // Let's get some results here
        ServletUtil su = new ServletUtil();
        String query = "SELECT name,chromStart,chromEnd,otherChrom,otherStart,otherEnd "
            + "FROM genomicSuperDups WHERE name='" + escapeSql(name) + "' and chromStart=" + start_pos + " LIMIT 1";
        CachedRowSet crs = su.servletQuery(query);
        
        int otherStart;
        int otherEnd;
        String otherChrom;
        int chromStart;
        int chromEnd;
        while(crs.next())
        {
            chromStart = crs.getInt(2);
            chromEnd = crs.getInt(3);
            otherChrom = crs.getString(4);
            otherStart = crs.getInt(5);
            otherEnd = crs.getInt(6);
            createStringGlyph(_map, "DupName: "+name, 10, theme.get("dup"));
            createStringGlyph(_map, "Start:"+chromStart+"|End:"+chromEnd, 20, theme.get("dup"));
            createStringGlyph(_map, "OtherChr: "+otherChrom, 30, theme.get("dup"));
            createStringGlyph(_map, "OtherStart:"+otherStart+"|OtherEnd:"+otherEnd, 40, theme.get("dup"));
        }
        crs.close();
        su.close();
        _map.updateWidget();
        
        Thread.sleep(500);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setString("Querying completed.");
                _pb.setIndeterminate(false);
            }
        });
        
        _map.scroll(0, 100.0);
        _map.updateWidget();
        System.out.println("==============");
    }

    // Search GWAS
    static void searchGWAS(final NeoMap _map, final JProgressBar _pb, String trait, int start_pos) throws SQLException, InterruptedException
    { 
        System.out.println("==============");
        System.out.println("SEARCH GWAS");

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setIndeterminate(true);
                _pb.setString("Query initiating...");
            }
        });

        detailInit(_map, 0);

        _map.scroll(0, 100.0);
        Thread.sleep(500);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setString("Querying GWAS...");
            }
        });
        
        // Let's get some results here
        ServletUtil su = new ServletUtil();
        String query = "SELECT name,chromStart,chromEnd,pubMedID,trait "
            + "FROM gwasCatalog WHERE trait='" + escapeSql(trait) + "' and chromStart=" + start_pos + " LIMIT 1";
        CachedRowSet crs = su.servletQuery(query);
        
        int chromStart;
        int chromEnd;
        int pubmed;
        String name;
        while(crs.next())
        {
            name = crs.getString(1);
            chromStart = crs.getInt(2);
            chromEnd = crs.getInt(3);
            pubmed = crs.getInt(4);
            createStringGlyph(_map, "GWAS Name: "+trait, 10, theme.get("gwas"));
            createStringGlyph(_map, "Start:"+chromStart+"|End:"+chromEnd, 20, theme.get("gwas"));
            createStringGlyph(_map, "dbSNP: "+name, 30, theme.get("gwas"));
            createStringGlyph(_map, "pubMedID:"+pubmed, 40, theme.get("gwas"));
        }
        crs.close();
        su.close();
        _map.updateWidget();
        
        Thread.sleep(500);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _pb.setString("Querying completed.");
                _pb.setIndeterminate(false);
            }
        });
        
        _map.scroll(0, 100.0);
        _map.updateWidget();
        System.out.println("==============");
    }

    // Returns the chromosome name for use as part of a table name; only identifier characters are allowed
    private static String chromosomeSuffix(String chr) throws SQLException
    {
        // Table names cannot be bound as parameters, so only letters, digits and underscores pass.
        // "X" becomes part of "dynamic_chrX", while any value containing a space or quote raises
        // SQLException before a query is built.
        if (chr == null || !chr.matches("[A-Za-z0-9_]+"))
            throw new SQLException("Invalid chromosome name: " + chr);
        return chr;
    }

    // Escapes a value for use inside a single-quoted SQL string literal
    private static String escapeSql(String value)
    {
        // Backslashes are doubled and single quotes are doubled, so O'Brien becomes O''Brien. A
        // null input returns null, which string concatenation then writes as the word null.
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "''");
    }
    
    private static void createStringGlyph(NeoMap _map, String str, double y, Color col)
    {
        StringGlyph glyph = new StringGlyph();
        glyph.setSelectable(false);
        glyph.setFont(ff);
        glyph.setForegroundColor(col);
        glyph.setString(str);
        // The glyph spans the full map range horizontally, starts at y and is 10 units tall.
        glyph.setCoords( 0.0, y, _map.getMapRange()[1], 10.0);
        _map.addItem(glyph);
    }

    /**
     * Each anchor is bar_len + 5 below its section's separator. Example with bar_len 126: CHN is
     * at 187, CHS at 368 and CHB at 549.
     */
    private static Hashtable<String,Double> genBarLoc()
    {
        Hashtable<String,Double> ht = new Hashtable<String,Double>();
        ht.put("CHN", base+5+bar_len);
        ht.put("CHS", base+60+2*bar_len);
        ht.put("CHB", base+115+3*bar_len);
        return ht;
    }
}

/*
 * Drives the genome browser end to end. A class setup starts a local search server from the schema
 * and test data, points the vcg.servlet property at its port, runs the browser's main method and
 * pulls its private widgets into static fields by reflection. Tests change widgets on the event
 * dispatch thread, then poll from the test thread until the browser's results appear, such as the
 * brief map's lines or the status text. Glyphs are found again by their exact map coordinates, so
 * expected boxes follow from the data's positions and the bar length. All tests share one window
 * and one server, so each search clears the brief map before it starts.
 */
package cn.ac.rallalia.lingych;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.torlaren.genoviz.awt.AdjustableJSlider;
import com.torlaren.genoviz.bioviews.GlyphI;
import com.torlaren.genoviz.glyph.FillRectGlyph;
import com.torlaren.genoviz.glyph.LabelledRectGlyph;
import com.torlaren.genoviz.glyph.StringGlyph;
import com.torlaren.genoviz.glyph.TriangleGlyph;
import com.torlaren.genoviz.widget.NeoMap;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import servletvcg.SearchServer;

/**
 * Runs the browser as its main method starts it, against the servlet stand-in with the schema and
 * the test data (chrMT, see test-data.sql).
 */
public class VCGBrowserTest {

    /**
     * Indexes into the search type box; the region search is index 0, which the tests pass as a
     * literal.
     */
    private static final int GENE = 1;
    private static final int GWAS = 2;
    /**
     * Index of chrMT in the chromosome box, checked by the first test.
     */
    private static final int CHR_MT = 24;

    /**
     * Started once for the whole class and closed in stopServer, so every test queries the same
     * data.
     */
    private static SearchServer server;
    private static VCGBrowser applet;
    /**
     * Filled once by reflection from the browser's private fields and shared by all tests.
     */
    private static NeoMap map, brief, detail;
    private static JComboBox<?> searchType, chromosome;
    private static JTextField keyword;
    private static JButton searchButton;
    private static JProgressBar progress;

    @BeforeClass
    public static void startServerAndBrowser() throws Exception {
        // The port is read back with getPort rather than fixed, so the URL below names whatever
        // port the server holds.
        server = new SearchServer(0, "schema.sql", "src/test/resources/test-data.sql").start();
        // Set before main runs, so the browser started on the next line can already see it.
        System.setProperty("vcg.servlet", "http://127.0.0.1:" + server.getPort() + "/ServletVCG/search?QUERY=");
        VCGBrowser.main(new String[0]);
        // The browser is found through its frame title as the first component of that frame's
        // content pane. If no frame matches, applet stays null and the field reads below fail.
        for (Frame frame : Frame.getFrames()) {
            if (frame.getTitle().equals("Virtual Chinese Genome Browser")) {
                applet = (VCGBrowser) ((JFrame) frame).getContentPane().getComponent(0);
            }
        }
        map = field("map");
        brief = field("brief_map");
        detail = field("detail_map");
        searchType = field("combo_searchtype");
        chromosome = field("combo_chromosome");
        keyword = field("search_area");
        searchButton = field("search_button");
        progress = field("progressBar");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(String name) throws Exception {
        Field field = VCGBrowser.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(applet);
    }

    /**
     * invokeAndWait blocks until run has finished on the event thread, so the next assertion sees
     * its effects. It must not be called from the event thread itself.
     */
    private static void onEdt(Runnable run) throws Exception {
        SwingUtilities.invokeAndWait(run);
    }

    /**
     * The condition is checked before each 100 ms sleep, so a condition that already holds returns
     * at once. After 600 sleeps, about a minute, the wait fails with the given description.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 600) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    /**
     * Keeps map order and skips every glyph that is neither a string nor a labelled box, so lists
     * can be compared with expected labels or brief lines.
     */
    private static List<String> texts(NeoMap m) {
        List<String> texts = new ArrayList<String>();
        for (GlyphI glyph : m.getItems()) {
            if (glyph instanceof StringGlyph) {
                texts.add(((StringGlyph) glyph).getString());
            } else if (glyph instanceof LabelledRectGlyph) {
                texts.add(((LabelledRectGlyph) glyph).getText());
            }
        }
        return texts;
    }

    private static void search(final int type, final String text) throws Exception {
        // Cleared off the event thread before the click, so a brief left by an earlier search
        // cannot satisfy the next wait.
        brief.clearWidget();
        // One event-thread task sets the whole form before the click, so the button never sees a
        // half-filled form. The chromosome is set even for gene and GWAS searches.
        onEdt(() -> {
            searchType.setSelectedIndex(type);
            chromosome.setSelectedIndex(CHR_MT);
            keyword.setText(text);
            searchButton.doClick();
        });
    }

    /** Searches and waits for the Brief tab, which is filled last. */
    private static List<String> searchAndWait(int type, String text) throws Exception {
        search(type, text);
        // Matches against the joined list text, so a line such as "CHB Rare Variants: 1" counts
        // whatever its number.
        waitFor("the brief of " + text, () -> texts(brief).toString().contains("CHB Rare Variants"));
        return texts(brief);
    }

    @SuppressWarnings("unchecked")
    private static <T extends GlyphI> T glyph(Class<T> type, double x, double y) {
        for (GlyphI glyph : map.getItems()) {
            Rectangle2D.Double box = glyph.getCoordBox();
            if (type.isInstance(glyph) && Math.abs(box.x - x) < 1e-9 && Math.abs(box.y - y) < 1e-9) {
                return (T) glyph;
            }
        }
        return null;
    }

    /**
     * Dispatched straight to the canvas on the event thread, with button 1 and no modifiers.
     * clicks is the click count, 2 for a double click.
     */
    private static void mouse(final int id, final int x, final int y, final int clicks) throws Exception {
        final JComponent canvas = map.getNeoCanvas();
        onEdt(() -> canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), 0, x, y, clicks, false, MouseEvent.BUTTON1)));
    }

    /** Clicks the middle of a glyph on a map zoomed to fit. */
    private static void click(GlyphI glyph) throws Exception {
        Rectangle2D.Double box = glyph.getCoordBox();
        // x pixel = (box centre - left end of the map range) * zoom. For example, the gene box
        // from 19 with width 101 on range 0-200 has centre 69.5, so its pixel is 69.5 * zoom. y is
        // passed unscaled.
        mouse(MouseEvent.MOUSE_CLICKED, (int) ((box.getCenterX() - map.getMapRange()[0]) * map.getZoom(0)), (int) box.getCenterY(), 1);
    }

    /** The position that the status bar shows for the left edge of the map. */
    private static String leftEdge() throws Exception {
        // Moving to pixel 0 makes the status bar report the map's left edge. It is read after
        // invokeAndWait returns, so the move has been handled.
        mouse(MouseEvent.MOUSE_MOVED, 0, 100, 0);
        return progress.getString();
    }

    private static JOptionPane optionPane() throws InterruptedException {
        // One-element array so the lambda can hand back the pane. When several dialogs show a
        // pane, the last one found wins.
        final JOptionPane[] pane = new JOptionPane[1];
        waitFor("a dialog", () -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    pane[0] = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                }
            }
            return pane[0] != null;
        });
        return pane[0];
    }

    @Test
    public void windowOpensWithSearchBarLabelsMapAndTabs() throws Exception {
        assertTrue(applet.isShowing());
        assertEquals("GWAS", searchType.getItemAt(GWAS));
        assertEquals("chrMT", chromosome.getItemAt(CHR_MT));
        JTabbedPane tabs = field("info_panel");
        assertEquals("About", tabs.getTitleAt(2));
        assertEquals(Arrays.asList("REF", "GENE", "DUP", "GWAS", "CHN", "INDEL", "RV", "CHS", "INDEL", "RV", "CHB", "INDEL", "RV"),
                texts((NeoMap) field("label_map")));
        List<String> legend = texts((NeoMap) field("legend_map"));
        assertTrue(legend.containsAll(Arrays.asList("About VCGBrowser", "Legend", "gene name", "duplication name", "gwas name")));
        assertTrue(((AdjustableJSlider) field("zoomer")).isShowing());
        assertTrue(((JScrollBar) field("scroller")).isShowing());
    }

    @Test
    public void regionSearchDrawsEachTrackFromTheDataAndCountsItInTheBrief() throws Exception {
        // Positions are 1-based and a record from s to e is drawn from s - 1 with width e - s + 1.
        // The gene with txStart 20 and txEnd 120 sits at 19 with width 101, the duplication
        // starting at 130 sits at 129, and the GWAS at 160 sits at 159.
        List<String> counts = searchAndWait(0, "1-200");
        assertTrue(counts.toString(), counts.containsAll(Arrays.asList("Length: 200", "Genes:1", "Dupications: 1", "GWASs: 1",
                "CHN Dynamic: 1", "CHN Against Ref: 1", "CHN Indel: 1", "CHN Rare Variants: 0",
                "CHS Against Ref: 0", "CHS Indel: 1", "CHB Dynamic: 1", "CHB Indel: 0", "CHB Rare Variants: 1")));
        assertEquals(0, map.getMapRange()[0]);
        assertEquals(200, map.getMapRange()[1]);

        assertEquals("MT-ND1", glyph(LabelledRectGlyph.class, 19, 40).getText());
        assertEquals(101, glyph(LabelledRectGlyph.class, 19, 40).getCoordBox().width, 0);
        assertEquals("chr1:629000", glyph(LabelledRectGlyph.class, 129, 55).getText());
        assertEquals("Body mass index", glyph(LabelledRectGlyph.class, 159, 70).getText());

        int bar = applet.browser.getBarLength();
        // The position-10 bar sits at 9.05 and is a full bar high, filled in the theme colour of
        // its major allele A.
        FillRectGlyph chn = glyph(FillRectGlyph.class, 9.05, 90);
        assertEquals(Theme.getTheme(Theme.THEME_WHITE).get("A"), chn.getBackgroundColor());
        assertEquals(bar, chn.getCoordBox().height, 1e-9);
        // Two allele bars at the same position stack in one row: T's top edge is a whole bar above
        // the row base and A's is half a bar above. The test requires equal heights.
        FillRectGlyph chsA = glyph(FillRectGlyph.class, 9.05, 145 + 2 * bar - bar / 2.0);
        FillRectGlyph chsT = glyph(FillRectGlyph.class, 9.05, 145 + 2 * bar - bar);
        assertEquals(Theme.getTheme(Theme.THEME_WHITE).get("T"), chsT.getBackgroundColor());
        assertEquals(chsA.getCoordBox().height, chsT.getCoordBox().height, 1e-9);

        // An indel triangle marks position 60 one bar below its row offset, while the other row at
        // position 70 has none.
        assertTrue(glyph(TriangleGlyph.class, 59, 110 + bar) != null);
        assertEquals(null, glyph(TriangleGlyph.class, 69, 165 + 2 * bar));
        // The rare variant at position 80 is drawn as a one-residue glyph holding its allele.
        assertEquals("G", glyph(CustomizedColoredResiduesGlyph.class, 79, 235 + 3 * bar).getResidues());

        // Reference rows run from coordinate 0. The row at 95 + bar shows position 10 (index 9) as
        // A in place of C, while the row at 150 + 2 * bar keeps the reference.
        String reference = "C".repeat(100) + "T".repeat(100);
        assertEquals(reference, glyph(CustomizedColoredResiduesGlyph.class, 0, 25).getResidues());
        assertEquals("C".repeat(9) + "A" + reference.substring(10), glyph(CustomizedColoredResiduesGlyph.class, 0, 95 + bar).getResidues());
        assertEquals(reference, glyph(CustomizedColoredResiduesGlyph.class, 0, 150 + 2 * bar).getResidues());
    }

    @Test
    public void regionEndingAtZeroReadsToTheEndOfTheChromosome() throws Exception {
        // An end of 0 reads to the chromosome's end: 101-0 gives range 100-16588, and 16588 - 100
        // = 16488 is the length shown.
        assertTrue(searchAndWait(0, "101-0").contains("Length: 16488"));
        assertEquals(100, map.getMapRange()[0]);
        assertEquals(16588, map.getMapRange()[1]);
        String reference = glyph(CustomizedColoredResiduesGlyph.class, 100, 25).getResidues();
        assertEquals("T".repeat(100) + "ACGT", reference.substring(0, 104));
    }

    @Test
    public void geneAndGwasSearchesJumpToTheirRegionByEitherName() throws Exception {
        // Gene name and gene ID both land on 19-120 (length 101); trait name and dbSNP ID both
        // land on 159-161 (length 2).
        for (String name : new String[] {"MT-ND1", "NM_000001"}) {
            assertTrue(name, searchAndWait(GENE, name).contains("Length: 101"));
            assertEquals(19, map.getMapRange()[0]);
            assertEquals(120, map.getMapRange()[1]);
        }
        for (String name : new String[] {"Body mass index", "rs2853826"}) {
            assertTrue(name, searchAndWait(GWAS, name).contains("Length: 2"));
            assertEquals(159, map.getMapRange()[0]);
            assertEquals(161, map.getMapRange()[1]);
        }
    }

    /**
     * Waits until the warning has closed, so the next call cannot find this same pane still
     * showing.
     */
    private static void assertWarning(int type, String text, String message) throws Exception {
        search(type, text);
        final JOptionPane pane = optionPane();
        assertEquals(message, pane.getMessage());
        onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
        waitFor("the warning to close", () -> !pane.isShowing());
    }

    @Test
    public void inputMistakesShowTheirWarning() throws Exception {
        // The cases are, in order: empty text, no dash, no end, start after end, an end past the
        // reference, and an unknown gene.
        assertWarning(0, "", "Please input the keywords.");
        assertWarning(0, "100", "Please input the keywords in correct format like 10000-20000");
        assertWarning(0, "100-", "Please input the keywords in correct format like 10000-20000");
        assertWarning(0, "200-100", "The search failed: Invalid region: 200-100");
        assertWarning(0, "1-20000", "The search failed: No reference at chrMT:20000");
        assertWarning(GENE, "BRCA2", "Cannot find gene \"BRCA2\".");
    }

    @Test
    public void aFailedQueryOrAnAnswerOtherThanARowSetThrows() throws Exception {
        final ServletUtil su = new ServletUtil();
        // A valid query has to succeed first, so the failure below comes from the bad table and
        // not from the connection.
        su.servletQuery("SELECT id FROM ref_chrMT");
        assertThrows(SQLException.class, () -> su.servletQuery("SELECT id FROM no_such_table"));

        // A loopback socket with a backlog of one answers a single request with a serialized File,
        // which is not a row set.
        try (ServerSocket other = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = other.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads the request line and headers up to the blank line that ends them,
                    // before replying.
                    while (!request.readLine().isEmpty()) {
                    }
                    // Serialised into memory first, so its size can go in the Content-Length
                    // header.
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    try (ObjectOutputStream out = new ObjectOutputStream(answer)) {
                        out.writeObject(new File("answer"));
                    }
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.size() + "\r\n\r\n").getBytes());
                    answer.writeTo(socket.getOutputStream());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).start();
            // The static URL is swapped to the single-answer socket and restored in finally, so
            // later tests reach the real server again.
            Field servlet = ServletUtil.class.getDeclaredField("servlet");
            servlet.setAccessible(true);
            Object url = servlet.get(null);
            servlet.set(null, "http://127.0.0.1:" + other.getLocalPort() + "/ServletVCG/search?QUERY=");
            try {
                SQLException e = assertThrows(SQLException.class, () -> su.servletQuery("SELECT 1"));
                // The test requires the SQLException's cause to be an InvalidClassException.
                assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof InvalidClassException);
            } finally {
                servlet.set(null, url);
            }
        }
    }

    @Test
    public void exampleFillsTheFieldsAndRunsTheSearch() throws Exception {
        final JButton example = field("example_button");
        brief.clearWidget();
        // invokeLater, not onEdt, because the click opens a dialog that would hold the
        // event-thread task until it closed. The test thread finds the pane instead.
        SwingUtilities.invokeLater(() -> example.doClick());
        final JOptionPane pane = optionPane();
        onEdt(() -> {
            // Chooses the first offered example, which the test expects to be chrMT 1-16588.
            pane.setInputValue(pane.getSelectionValues()[0]);
            pane.setValue(JOptionPane.OK_OPTION);
        });
        waitFor("the example's brief", () -> texts(brief).contains("Length: 16588"));
        assertEquals("chrMT", chromosome.getSelectedItem());
        assertEquals("1-16588", keyword.getText());
    }

    @Test
    public void searchTypeOtherThanRegionDisablesTheChromosomeBox() throws Exception {
        onEdt(() -> searchType.setSelectedIndex(GENE));
        assertFalse(chromosome.isEnabled());
        onEdt(() -> searchType.setSelectedIndex(0));
        assertTrue(chromosome.isEnabled());
    }

    /** Clicks the glyph and waits for the Detail map to finish. */
    private static List<String> detailOf(GlyphI glyph) throws Exception {
        // Cleared first, so a "Querying completed." left by the previous click is not mistaken for
        // this one.
        onEdt(() -> progress.setString(""));
        click(glyph);
        waitFor("the detail", () -> "Querying completed.".equals(progress.getString()));
        return texts(detail);
    }

    @Test
    public void clickingAGlyphShowsItsRecordInTheDetailMap() throws Exception {
        searchAndWait(0, "1-200");
        int bar = applet.browser.getBarLength();
        assertTrue(detailOf(glyph(LabelledRectGlyph.class, 19, 40)).containsAll(Arrays.asList(
                "GeneID: NM_000001", "GeneName: MT-ND1", "txStart:20|txEnd:120", "Exons: 1")));
        assertTrue(detailOf(glyph(LabelledRectGlyph.class, 129, 55)).containsAll(Arrays.asList(
                "DupName: chr1:629000", "Start:130|End:150", "OtherChr: chr1", "OtherStart:629000|OtherEnd:629020")));
        assertTrue(detailOf(glyph(LabelledRectGlyph.class, 159, 70)).containsAll(Arrays.asList(
                "GWAS Name: Body mass index", "Start:160|End:161", "dbSNP: rs2853826", "pubMedID:20000001")));

        List<String> position = detailOf(glyph(FillRectGlyph.class, 9.05, 90));
        assertTrue(position.toString(), position.containsAll(Arrays.asList("POS:chrMT 10; REF: C", "CHN Depth: 194", "A: 194",
                "Major Allele: A : 100.00%", "Against Ref Position!", "CHS Depth: 100", "T: 50", "Major Allele: T : 50.00%")));
        // Two populations are listed at position 10, but only one of them is marked against the
        // reference, so the line appears exactly once.
        assertEquals(1, position.stream().filter("Against Ref Position!"::equals).count());
        assertTrue(detailOf(glyph(TriangleGlyph.class, 59, 110 + bar)).containsAll(Arrays.asList(
                "POS:chrMT 60; REF: C", "Gene: MT-ND1", "Region: exon", "Indel: +C : 85.00%")));
        assertTrue(detailOf(glyph(CustomizedColoredResiduesGlyph.class, 79, 235 + 3 * bar)).contains("RV: G : 0.50%"));
    }

    @Test
    public void dragDoubleClickWheelSliderAndScrollBarMoveTheMap() throws Exception {
        searchAndWait(0, "1-200");
        // The zoom that fits the searched range 0-200 to the map; later zooms are measured against
        // it.
        double fit = map.getZoom(0);
        assertEquals("Current mouse position: 1", leftEdge());

        // Pressing at ceil(20 * fit) and releasing at ceil(120 * fit) selects coordinates 20-120,
        // shown as positions 21-120. Spanning 100 units instead of 200 doubles the zoom.
        mouse(MouseEvent.MOUSE_PRESSED, (int) Math.ceil(20 * fit), 100, 1);
        mouse(MouseEvent.MOUSE_RELEASED, (int) Math.ceil(120 * fit), 100, 1);
        assertEquals("Zoom to Chromesome MT, 21-120", progress.getString());
        assertEquals(2 * fit, map.getZoom(0), 1e-9);
        assertEquals("Current mouse position: 21", leftEdge());
        // The same range dragged from right to left.
        mouse(MouseEvent.MOUSE_PRESSED, (int) Math.ceil(100 * 2 * fit), 100, 1);
        mouse(MouseEvent.MOUSE_RELEASED, 0, 100, 1);
        assertEquals("Zoom to Chromesome MT, 21-120", progress.getString());
        assertEquals("Current mouse position: 21", leftEdge());

        // Pixel of coordinate 60 relative to the left edge at 20. The double click centres
        // position 60 at zoom 12, so the left edge becomes 60 - width / 12 / 2 + 1; a width of 600
        // gives 36.
        mouse(MouseEvent.MOUSE_CLICKED, (int) Math.ceil(60 * 2 * fit) - (int) Math.ceil(20 * 2 * fit), 100, 2);
        assertEquals("Zooming center at Chromosome MT, position 60.", progress.getString());
        assertEquals(12, map.getZoom(0), 0);
        assertEquals("Current mouse position: " + (60 - map.getWidth() / 12 / 2 + 1), leftEdge());

        // Zoom runs geometrically from fit to 12 in 32 steps. For example, fit 3 gives a ratio of
        // 4 and step = 4^(1/32), about 1.044. One notch out divides the zoom by step, and one
        // notch back in returns it to 12.
        double step = Math.pow(12 / fit, 1 / 32.0);
        final JComponent canvas = map.getNeoCanvas();
        for (int rotation : new int[] {1, -1}) {
            onEdt(() -> canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
                    10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation)));
            assertEquals(rotation == 1 ? 12 / step : 12, map.getZoom(0), 1e-9);
        }

        final AdjustableJSlider zoomer = field("zoomer");
        final JScrollBar scroller = field("scroller");
        // The slider's ends give exactly the fit zoom and the highest zoom, 12.
        onEdt(() -> zoomer.setValue(zoomer.getMinimum()));
        assertEquals(fit, map.getZoom(0), 1e-9);
        onEdt(() -> zoomer.setValue(zoomer.getMaximum()));
        assertEquals(12, map.getZoom(0), 1e-9);
        // Scroll value 100 puts coordinate 100 at the left edge, shown as position 101.
        onEdt(() -> scroller.setValue(100));
        assertEquals("Current mouse position: 101", leftEdge());
    }

    @Test
    public void scaleTextFitsItsBoxAndResiduesTakeTheirColours() throws Exception {
        // A separate map 120 pixels wide with range 0-10 at zoom 12 per unit, so the 10 units fill
        // the width.
        NeoMap view = new NeoMap(false, false);
        view.setSize(120, 40);
        view.doLayout();
        view.setMapRange(0, 10);
        view.setMapOffset(0, 40);
        view.zoom(0, 12);
        view.zoom(1, 1);
        Hashtable<String, Color> theme = Theme.getTheme(Theme.THEME_WHITE);
        CustomizedColoredResiduesGlyph residues = new CustomizedColoredResiduesGlyph();
        residues.setResidueColors(theme.get("A"), theme.get("T"), theme.get("G"), theme.get("C"), theme.get("N"));
        residues.setResidues("ATGC");
        residues.setBackgroundColor(Color.WHITE);
        residues.setCoords(0, 0, 4, 20);
        ScaleText wide = new ScaleText();
        wide.setText("chrMT");
        wide.setCoords(4, 0, 6, 20);
        ScaleText narrow = new ScaleText();
        narrow.setText("chrMT");
        narrow.setCoords(4, 20, 2, 20);
        view.addItem(residues);
        view.addItem(wide);
        view.addItem(narrow);
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        view.getNeoCanvas().paint(image.getGraphics());

        String bases = "ATGC";
        // Each base covers a 12 by 20 pixel block, and at least one pixel in it must match that
        // base's theme colour.
        for (int i = 0; i < bases.length(); i++) {
            boolean drawn = false;
            for (int x = i * 12; x < i * 12 + 12; x++) {
                for (int y = 0; y < 20; y++) {
                    drawn |= image.getRGB(x, y) == theme.get(bases.substring(i, i + 1)).getRGB();
                }
            }
            assertTrue(bases.charAt(i) + " drawn in its colour", drawn);
        }
        // count is the font size chosen. The 6-unit box is 72 pixels wide, and the narrow 2-unit
        // box is 24 pixels, so its count must be the largest bold Dialog size at which "chrMT"
        // still fits.
        assertEquals(11, wide.count);
        Graphics g = image.getGraphics();
        assertTrue(g.getFontMetrics(new Font("Dialog", Font.BOLD, narrow.count)).stringWidth("chrMT") <= 24);
        assertTrue(g.getFontMetrics(new Font("Dialog", Font.BOLD, narrow.count + 1)).stringWidth("chrMT") > 24);
    }
}

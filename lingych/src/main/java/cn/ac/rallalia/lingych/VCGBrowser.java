/*
 * Builds a Swing applet, also runnable as a desktop window through main, with a search bar, a
 * zoomable genome map beside a label strip, a tabbed info pane and a progress bar used as a status
 * line, and wires their events. The constructor only builds and lays out components. init creates
 * the Browser, LabelMap, DetailMap and LegendMap helpers and hooks the combo boxes and the Example
 * button. start needs both those helpers and laid-out panel sizes; it draws the first maps and
 * hooks the search button and the mouse handlers. A search resolves a chromosome and range, either
 * parsed from the keyword or read from a refGene or gwasCatalog row through ServletUtil, and has
 * Browser redraw the main and brief maps. Clicking a glyph sends its name or position to a
 * DetailMap query for the Detail tab, and all such jobs run one at a time on a single worker
 * thread.
 */
package cn.ac.rallalia.lingych;

import com.torlaren.genoviz.awt.AdjustableJSlider;
import com.torlaren.genoviz.awt.NeoPanel;
import com.torlaren.genoviz.bioviews.GlyphI;
import com.torlaren.genoviz.event.NeoMouseEvent;
import com.torlaren.genoviz.glyph.FillRectGlyph;
import com.torlaren.genoviz.glyph.LabelledRectGlyph;
import com.torlaren.genoviz.glyph.TriangleGlyph;
import com.torlaren.genoviz.widget.NeoMap;
import com.seaglasslookandfeel.SeaGlassLookAndFeel;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sql.rowset.CachedRowSet;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class VCGBrowser extends JApplet {
	// Chrom&pos for search
	private static String search_chrom="MT";
	/**
	 * Hold the chromosome and range of the last search, taken from the keyword or the first
	 * database row; until a search succeeds they stay MT, 1 and 0.
	 */
	private static int search_start=1;
	private static int search_end=0;

	// Mouse position
	private static int press=0;
	/**
	 * Map x coordinates, truncated to int, of the last press and release on the main map;
	 * mouseReleased compares the two to decide whether a drag zooms.
	 */
	private static int release=0;
	/**
	 * Factor that each wheel notch multiplies or divides the zoom by; it is recomputed after every
	 * map generation as the 32nd root of max zoom over min zoom, so 32 notches cross the whole
	 * zoom range. For a ratio of 2^32, dur is 2.
	 */
	private static double dur=1;
	/**
	 * Kept in the same order as combo_chromosome's items, so the combo's selected index maps
	 * straight to a name without the chr prefix: 5 gives "6", 24 gives "MT". Both lists must keep
	 * the same length and order.
	 */
	private static String[] chroms=new String[]{"1","2","3","4","5","6","7",
		"8","9","10","11","12","13","14","15","16","17","18","19","20","21","22",
		"X","Y","MT"};

	/**
	 * Glyph picked by the last single click; clicking the same glyph again is skipped, so its
	 * detail query runs once until another glyph is picked.
	 */
	private static GlyphI tempGlyph = null;

	private JComboBox combo_searchtype;
	private JComboBox combo_chromosome;
	private JLabel label_keyword;
	private final JProgressBar progressBar;
	private JTextField search_area;
	/**
	 * Static so the Example button's listener can reach it as VCGBrowser.search_button; doClick on
	 * it fires the listener that start adds.
	 */
	private static JButton search_button;
	private JPanel browser_panel;
	private JPanel label_panel;
	private JPanel border_panel;
	private NeoPanel main_panel;
	private NeoPanel label_neopanel;
	private NeoPanel brief_neopanel;
	private NeoPanel detail_neopanel;
	private NeoPanel legend_neopanel;
	private JTabbedPane info_panel;
	Browser browser;
	LabelMap labelmap;
	DetailMap detailmap;
	LegendMap legendmap;

	/**
	 * map is the main view; its zoomer and scroller are attached in the constructor, and every
	 * zoom and scroll call in this class works on axis 0.
	 */
	private NeoMap map = new NeoMap(false,false);
	private NeoMap label_map = new NeoMap(false,false);
	private NeoMap brief_map = new NeoMap(false,false);
	private NeoMap detail_map = new NeoMap(false,false);
	private NeoMap legend_map = new NeoMap(false,false);
	private JScrollBar scroller;
	private AdjustableJSlider zoomer;
	private JLayeredPane layeredPane;
	private JPanel brief_panel;
	private JPanel detail_panel;
	private JPanel legend_panel;
	private JScrollBar detail_scroller;
	private JButton example_button;
	private Component horizontalStrut;
	// Searches and detail queries share the maps and fields above, so they run one at a time.
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	/**
	 * Create the applet.
	 */
	public VCGBrowser() {
		try {
			SeaGlassLookAndFeel seaGlass = new SeaGlassLookAndFeel();
			// Sea Glass cannot link on Java 9 and later. Failing here, before UIManager installs it
			// half-way with no UI classes, keeps Swing's cross-platform look and feel.
			seaGlass.getDefaults();
			UIManager.setLookAndFeel(seaGlass);
		} catch (UnsupportedLookAndFeelException | LinkageError e) {
			e.printStackTrace();
		}
		// Makes Swing popups, such as the combo box lists and the example dialog's list,
		// heavyweight, so each is drawn in its own window instead of a lightweight layer of the
		// applet.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		//Construct
		this.getContentPane().setSize(900, 600);
		System.out.println("[Construct]Size="+this.getContentPane().getWidth()+"*"+this.getContentPane().getHeight());
		BorderLayout borderLayout = new BorderLayout(5, 5);
		this.getContentPane().setLayout(borderLayout);
		JPanel search_panel = new JPanel();
		this.getContentPane().add(search_panel, BorderLayout.NORTH);
		search_panel.setLayout(new BorderLayout(0, 0));

		Box bv=Box.createVerticalBox();
		bv.add(Box.createVerticalStrut(5));
		Box bh=Box.createHorizontalBox();
		bh.add(Box.createHorizontalStrut(5));
		JLabel label_searchtype = new JLabel("Search Type");
		bh.add(label_searchtype);
		bh.add(Box.createHorizontalStrut(5));
		combo_searchtype = new JComboBox();
		combo_searchtype.setModel(new DefaultComboBoxModel(new String[] {"Region", "Gene", "GWAS"}));
		bh.add(combo_searchtype);

		bh.add(Box.createHorizontalStrut(20));
		JLabel label_chromosome = new JLabel("Chromosome");
		bh.add(label_chromosome);
		bh.add(Box.createHorizontalStrut(5));
		combo_chromosome = new JComboBox();
		combo_chromosome.setModel(new DefaultComboBoxModel(new String[]{"chr1", "chr2",
			"chr3","chr4","chr5","chr6","chr7","chr8","chr9","chr10","chr11","chr12",
			"chr13","chr14","chr15","chr16","chr17","chr18","chr19","chr20","chr21",
			"chr22","chrX","chrY","chrMT"}));
		bh.add(combo_chromosome);

		bh.add(Box.createHorizontalStrut(20));
		label_keyword = new JLabel("Keyword");
		bh.add(label_keyword);
		bh.add(Box.createHorizontalStrut(5));
		search_area = new JTextField();
		// Clears the grey placeholder on first focus; the same placeholder string is also tested
		// by the search, so the three copies must stay identical.
		search_area.addFocusListener(new FocusAdapter(){
			@Override
			public void focusGained(FocusEvent arg0) {
				if(search_area.getText().equals("Example: 1-16588(region) or BRCA2(gene)")){
					search_area.setText("");
					search_area.setForeground(Color.BLACK);
				}
			}
		});
		bh.add(search_area);
		search_area.setColumns(10);
		search_area.setForeground(Color.GRAY);
		search_area.setText("Example: 1-16588(region) or BRCA2(gene)");

		bh.add(Box.createHorizontalStrut(5));
		search_button = new JButton("Search");
		bh.add(search_button);

		// bv holds only a 5 pixel top gap; the Example button added to bh after this still joins
		// the same row.
		search_panel.add(bv, BorderLayout.NORTH);
		search_panel.add(bh, BorderLayout.SOUTH);
		horizontalStrut = Box.createHorizontalStrut(5);
		bh.add(horizontalStrut);
		example_button = new JButton("Example");
		bh.add(example_button);

		layeredPane = new JLayeredPane();
		search_panel.add(layeredPane, BorderLayout.WEST);

		JPanel progress_panel = new JPanel();
		this.getContentPane().add(progress_panel, BorderLayout.SOUTH);
		progress_panel.setLayout(new BoxLayout(progress_panel,BoxLayout.Y_AXIS));
		progressBar = new JProgressBar();
		progress_panel.add(progressBar);
		// The painted string replaces the percentage text, and every status message in this class
		// is shown by setString on this bar.
		progressBar.setString("Initiation complete.");
		progressBar.setStringPainted(true);
		
		browser_panel = new JPanel();
		this.getContentPane().add(browser_panel, BorderLayout.CENTER);
		// MigLayout columns: 5 pixel gaps around a fixed 50 pixel label column, a growing map
		// column and a fixed 200 pixel info column, all in one growing row.
		browser_panel.setLayout(new MigLayout("insets 0 0 0 0", "5[50!][grow]5[200!]5", "[grow]"));
		
		label_panel = new JPanel();
		browser_panel.add(label_panel,"cell 0 0,grow");
		label_panel.setLayout(new BorderLayout(0, 0));
		label_neopanel = new NeoPanel();
		label_neopanel.forceBackgroundFill();
		label_panel.add(label_neopanel, BorderLayout.CENTER);
		label_neopanel.setLayout(new BorderLayout(0, 0));
		//label_map
		label_map.getNeoCanvas().setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		label_neopanel.add(label_map,BorderLayout.CENTER);
		
		border_panel = new JPanel();
		border_panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		browser_panel.add(border_panel,"cell 1 0,grow");
		border_panel.setLayout(new BorderLayout(0, 0));
		// The slider on the left zooms and the bar at the bottom scrolls the main map once both
		// are attached to it below.
		scroller = new JScrollBar(Adjustable.HORIZONTAL);
		zoomer = new AdjustableJSlider(Adjustable.VERTICAL);
		border_panel.add(zoomer, BorderLayout.WEST);
		border_panel.add(scroller, BorderLayout.SOUTH);
		main_panel = new NeoPanel();
		border_panel.add(main_panel, BorderLayout.CENTER);
		main_panel.forceBackgroundFill();
		main_panel.setLayout(new BorderLayout(0, 0));
		//MAP
		map.setRangeZoomer(zoomer);
		map.setRangeScroller(scroller);
		main_panel.add(map, BorderLayout.CENTER);
		System.out.println("[Construct]map_size="+this.map.getWidth()+"*"+this.map.getHeight());
		
		info_panel = new JTabbedPane(JTabbedPane.TOP);
		browser_panel.add(info_panel,"cell 2 0,grow");
		info_panel.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		brief_panel = new JPanel();
		info_panel.addTab("Brief", null, brief_panel, null);
		brief_panel.setLayout(new BorderLayout(0, 0));
		brief_neopanel = new NeoPanel();
		brief_panel.add(brief_neopanel, BorderLayout.CENTER);
		brief_neopanel.setLayout(new BorderLayout(0, 0));
		//brief_map
		brief_neopanel.add(brief_map, BorderLayout.CENTER);
		detail_panel = new JPanel();
		info_panel.addTab("Detail", null, detail_panel, null);
		detail_panel.setLayout(new BorderLayout(0, 0));
		detail_neopanel = new NeoPanel();
		detail_panel.add(detail_neopanel, BorderLayout.CENTER);
		detail_neopanel.setLayout(new BorderLayout(0, 0));
		// Only detail_map gets a scroller; brief_map and legend_map have none.
		detail_scroller = new JScrollBar();
		detail_scroller.setOrientation(Adjustable.HORIZONTAL);
		detail_panel.add(detail_scroller, BorderLayout.SOUTH);
		detail_map.setRangeScroller(detail_scroller);
		//detail_map
		detail_neopanel.add(detail_map, BorderLayout.CENTER);
		legend_panel = new JPanel();
		info_panel.addTab("About", null, legend_panel, null);
		legend_panel.setLayout(new BorderLayout(0, 0));
		legend_neopanel = new NeoPanel();
		legend_panel.add(legend_neopanel, BorderLayout.CENTER);
		legend_neopanel.setLayout(new BorderLayout(0, 0));
		//legend_map
		legend_neopanel.add(legend_map, BorderLayout.CENTER);
	}

	/**
	 * Runs before start, which depends on the four helper objects created here; main keeps that
	 * order.
	 */
	public void init() {
		System.out.println("==============");
		System.out.println("Running init.");
		browser=new Browser();
		labelmap=new LabelMap();
		detailmap=new DetailMap();
		legendmap=new LegendMap();

		// The chromosome choice matters only for Region searches, index 0; Gene and GWAS searches
		// read the chromosome from the database row, so the combo is disabled for them.
		combo_searchtype.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent arg0) {
				combo_searchtype.repaint();
				if(combo_searchtype.getSelectedIndex()==0){
					combo_chromosome.setEnabled(true);
				}
				else{
					combo_chromosome.setEnabled(false);
				}
			}
		});

		//Example Button
		example_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				String[] options = new String[] { "Short Region chrMT(no annotation info)",
						"Short Region chr6 133098746-133198745",
						"Short Region chr1 10000-50000",
						"Long Region chr1 1000000-2000000",
						"Gene BRCA2", 
						"GWAS Body mass index" };
				// showInputDialog returns the chosen element of options itself, or null when
				// cancelled, so each == test below matches one branch, or none.
				Object option_result = JOptionPane.showInputDialog(null,
						"Choose the example you'd like to browse.", "Examples",
						JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
				if (option_result == options[0]) {
					combo_searchtype.setSelectedIndex(0);
					// Index 24 in combo_chromosome is chrMT, and in chroms it is "MT".
					combo_chromosome.setSelectedIndex(24);
					search_area.setForeground(Color.BLACK);
					search_area.setText("1-16588");
					VCGBrowser.search_button.doClick(0);
				}
				if (option_result == options[1]) {
					combo_searchtype.setSelectedIndex(0);
					// Index 5 is chr6, matching the chr6 example text.
					combo_chromosome.setSelectedIndex(5);
					search_area.setForeground(Color.BLACK);
					search_area.setText("133098746-133198745");
					VCGBrowser.search_button.doClick(0);
				}
				if (option_result == options[2]) {
					combo_searchtype.setSelectedIndex(0);
					combo_chromosome.setSelectedIndex(0);
					search_area.setForeground(Color.BLACK);
					search_area.setText("10000-50000");
					VCGBrowser.search_button.doClick(0);
				}
				if (option_result == options[3]) {
					combo_searchtype.setSelectedIndex(0);
					combo_chromosome.setSelectedIndex(0);
					search_area.setForeground(Color.BLACK);
					search_area.setText("1000000-2000000");
					VCGBrowser.search_button.doClick(0);
				}
				if (option_result == options[4]) {
					// Gene and GWAS examples leave the chromosome combo as it is, since the item
					// listener disables it for these types.
					combo_searchtype.setSelectedIndex(1);
					search_area.setForeground(Color.BLACK);
					search_area.setText("BRCA2");
					VCGBrowser.search_button.doClick(0);
				}
				if (option_result == options[5]) {
					combo_searchtype.setSelectedIndex(2);
					search_area.setForeground(Color.BLACK);
					search_area.setText("Body mass index");
					VCGBrowser.search_button.doClick(0);
				}
			}
		});
		System.out.println("[Init]Size="+this.getContentPane().getWidth()+"*"+this.getContentPane().getHeight());
		System.out.println("[Init]map_size="+this.map.getWidth()+"*"+this.map.getHeight());
	}

	/**
	 * Needs the helpers from init and real panel sizes, so the window must be shown and validated
	 * first.
	 */
	public void start(){
		System.out.println("==============");
		System.out.println("Running start.");
		// validate lays the pane out now, so the heights read below are the laid-out ones.
		this.getContentPane().repaint();
		this.getContentPane().validate();
		System.out.println("[Start]Size="+this.getContentPane().getWidth()+"*"+this.getContentPane().getHeight());
		System.out.println("[Start]map_size="+this.map.getWidth()+"*"+this.map.getHeight());

		System.out.println("[main_panel size]="+this.main_panel.getWidth()+"*"+this.main_panel.getHeight());
		System.out.println("[label_neopanel size]="+this.label_neopanel.getWidth()+"*"+this.label_neopanel.getHeight());

		//map depending on window size
		int error=this.label_neopanel.getHeight()-this.main_panel.getHeight();
		// dur can only be computed after mapInit has set the map's zoom bounds.
		this.browser.mapInit(map);
		dur=Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(this.map.getMaxZoom(0)/this.map.getMinZoom(0))))));
		//labelmap
		labelmap.labelInit(label_map,error);
		//brief
		browser.briefInit(brief_map);
		DetailMap.detailInit(detail_map, 0);
		LegendMap.legendInit(legend_map, 0);

		//Search Button
		search_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				System.out.println("[Height]MapHeight="+browser_panel.getHeight()+
						",DetailHeight="+detail_panel.getHeight());
				// The search runs on the single worker, not the event thread, so a slow database
				// call does not freeze the window and a search cannot overlap a detail query.
				Runnable search = new Runnable(){
					@Override
					public void run() {
						try {
							String search_text=search_area.getText();
							// An empty field or the untouched placeholder counts as no keyword.
							if(search_text.equals("") || 
									search_text.equals("Example: 1-16588(region) or BRCA2(gene)")){
								JOptionPane.showMessageDialog(null, "Please input the keywords.", "Warning!",JOptionPane.WARNING_MESSAGE);
							}
							else{
								//Based on whether the browser is oriented to region or gene or GWAS
								if(combo_searchtype.getSelectedIndex()==0){
									// At most nine digits on each side keeps Integer.parseInt
									// below 2^31-1, so "10000-50000" parses to start 10000 and end
									// 50000 with no overflow.
									if(!search_text.matches("[0-9]{1,9}-[0-9]{1,9}")){
										JOptionPane.showMessageDialog(null, "Please input the keywords in correct format like 10000-20000", 
												"Warning!", JOptionPane.WARNING_MESSAGE);
									}
									else{
										search_chrom=chroms[combo_chromosome.getSelectedIndex()];
										search_start=Integer.parseInt(search_text.split("-")[0]);
										search_end=Integer.parseInt(search_text.split("-")[1]);
										// Each branch does the same four steps in order: reset
										// labels, regenerate the main map, recompute dur from the
										// new zoom bounds, then build the brief map.
										labelmap.labelInit(label_map, scroller.getHeight());
										browser.mapGenerate(map,progressBar,
												main_panel.getWidth(),main_panel.getHeight(),
												search_chrom, search_start, search_end);
										//Zoom factor duration
										dur=Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(map.getMaxZoom(0)/map.getMinZoom(0))))));
										//brief info
										browser.briefGenerate(brief_map);
										// Brings the Brief tab forward so the new summary is
										// visible.
										info_panel.setSelectedComponent(brief_panel);
									}
								}

								else if(combo_searchtype.getSelectedIndex()==1){
									// escape the keyword for use inside a quoted SQL literal
									String gene_sql=search_text.replace("\\", "\\\\").replace("'", "''");
									ServletUtil su=new ServletUtil();
									// LIMIT 1 takes only the first row whose name2 or name equals
									// the keyword, so an ambiguous gene shows just that one match.
									String query="SELECT chrom,txStart,txEnd,name2,name FROM refGene WHERE name2='"
											+gene_sql+"'OR name='"+gene_sql+"' LIMIT 1";
									CachedRowSet crs=su.servletQuery(query);
									// No matching row means the gene is unknown, and the maps stay
									// as they were.
									if(crs.next()){
										search_start=crs.getInt(2);
										search_end=crs.getInt(3);
										// Drops the first three characters of the chromosome
										// value, turning "chr6" into "6" to match the names in
										// chroms.
										search_chrom=crs.getString(1).substring(3);
										labelmap.labelInit(label_map, scroller.getHeight());
										browser.mapGenerate(map,progressBar,
												main_panel.getWidth(),main_panel.getHeight(),
												search_chrom, search_start, search_end);
										//Zoom factor duration
										dur=Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(map.getMaxZoom(0)/map.getMinZoom(0))))));
										//brief info
										browser.briefGenerate(brief_map);
										info_panel.setSelectedComponent(brief_panel);
									}
									else{
										JOptionPane.showMessageDialog(null,"Cannot find gene \""+search_text+"\".", "Warning!", JOptionPane.WARNING_MESSAGE);
									}
									crs.close();su.close();
								}

								else if(combo_searchtype.getSelectedIndex()==2){
									// escape the keyword for use inside a quoted SQL literal
									String gwas_sql=search_text.replace("\\", "\\\\").replace("'", "''");
									ServletUtil su=new ServletUtil();
									// Same flow as the gene search, matching the keyword against
									// trait or name of gwasCatalog.
									String query="SELECT chrom,chromStart,chromEnd,trait,name FROM gwasCatalog WHERE trait='"+
											gwas_sql+"' OR "+"name='"+gwas_sql+"' LIMIT 1";
									CachedRowSet crs=su.servletQuery(query);
									if(crs.next()){
										search_start=crs.getInt(2);
										search_end=crs.getInt(3);
										search_chrom=crs.getString(1).substring(3);
										labelmap.labelInit(label_map, scroller.getHeight());
										browser.mapGenerate(map,progressBar,
												main_panel.getWidth(),main_panel.getHeight(),
												search_chrom, search_start, search_end);
										//Zoom factor duration
										dur=Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(map.getMaxZoom(0)/map.getMinZoom(0))))));
										//brief info
										browser.briefGenerate(brief_map);
										info_panel.setSelectedComponent(brief_panel);
									}
									else{
										JOptionPane.showMessageDialog(null,"Cannot find GWAS \""+search_text+"\".", "Warning!", JOptionPane.WARNING_MESSAGE);
									}
									crs.close();su.close();
								}
							}
						} 
						catch (SQLException e1) {
							e1.printStackTrace();
							JOptionPane.showMessageDialog(null, "The search failed: "+e1.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				};
				// Jobs queue on the single worker and run in click order.
				worker.execute(search);
			}
		});

		// MAP:Left Click on Gene -> show details in detail_map
		// Zoom depending on Mouse Press
		map.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Acts only on a single click that left something selected; the first selected
				// glyph decides which detail query runs.
				if(e.getClickCount()==1 && map.getSelected().size()!=0){
					final GlyphI select=(GlyphI) map.getSelected().get(0);
					
					if(select!=tempGlyph){
					tempGlyph=select;
					// The Detail tab is brought forward before the query is queued, so it shows
					// the old content until the worker fills it.
					info_panel.setSelectedComponent(detail_panel);

					if(select instanceof LabelledRectGlyph){
						System.out.println("[LabelledRectGlyph]");
						// The glyph's x coordinate plus 1 is passed as the position, the same +1
						// used by the mouse position readout.
						final int pos=(int) select.getCoordBox().getX()+1;
						final int y=(int) select.getCoordBox().getY();
						final String name=((LabelledRectGlyph) select).getText();
						// The glyph's y coordinate picks the query: 40 runs searchRefGene, 55
						// searchDup, 70 searchGWAS; any other y runs no query.
						if(y==40){
							Runnable run = new Runnable(){
								@Override
								public void run() {
									try {
										DetailMap.searchRefGene(detail_map, progressBar, name, pos);
									} catch (SQLException e1) {
										e1.printStackTrace();
										JOptionPane.showMessageDialog(null, "The query failed: "+e1.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							};
							worker.execute(run);
						}
						else if(y==55){
							Runnable run = new Runnable(){
								@Override
								public void run() {
									try {
										DetailMap.searchDup(detail_map,progressBar,name, pos);
									} catch (SQLException e1) {
										e1.printStackTrace();
										JOptionPane.showMessageDialog(null, "The query failed: "+e1.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							};
							worker.execute(run);
						}
						else if(y==70){
							Runnable run = new Runnable(){
								@Override
								public void run() {
									try {
										DetailMap.searchGWAS(detail_map,progressBar,name, pos);
									} catch (SQLException e1) {
										e1.printStackTrace();
										JOptionPane.showMessageDialog(null, "The query failed: "+e1.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							};
							worker.execute(run);
						}
					}

					else if(select instanceof FillRectGlyph){
						Runnable run = new Runnable(){
							@Override
							public void run() {
								// Truncated after the shifts, so x = 120.5 gives (int)121.45 =
								// 121.
								int pos=(int)(select.getCoordBox().getX()-0.05+1.0);
								try {
									detailmap.searchPosition(detail_map,progressBar,0,search_chrom,pos);
								} catch (SQLException e1) {e1.printStackTrace();
									JOptionPane.showMessageDialog(null, "The query failed: "+e1.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);} 
								  catch (InterruptedException e) {e.printStackTrace();}
							}
						};
						worker.execute(run);
					}
					else if(select instanceof TriangleGlyph){
						Runnable run = new Runnable(){
							@Override
							public void run() {
								// x = 120.5 gives (int)121.5 = 121.
								int pos=(int)(select.getCoordBox().getX()+1.0);
								try {
									detailmap.searchPosition(detail_map,progressBar,0,search_chrom,pos);
								} catch (SQLException e1) {e1.printStackTrace();
									JOptionPane.showMessageDialog(null, "The query failed: "+e1.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);} 
								  catch (InterruptedException e) {e.printStackTrace();}
							}
						};
						worker.execute(run);
					}
					else if(select instanceof CustomizedColoredResiduesGlyph){
						// Residue glyphs look up a position the same way as triangles.
						Runnable run = new Runnable(){
							@Override
							public void run() {
								int pos=(int)(select.getCoordBox().getX()+1.0);
								try {
									detailmap.searchPosition(detail_map,progressBar,0,search_chrom,pos);
								} catch (SQLException e1) {e1.printStackTrace();
									JOptionPane.showMessageDialog(null, "The query failed: "+e1.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);} 
								  catch (InterruptedException e) {e.printStackTrace();}
							}
						};
						worker.execute(run);
					}
					}
				}

				//Double Click -> Zoom to Maxzoom
				if(e.getClickCount() == 2){
					// Double click zooms to the maximum with the view starting half of nts left of
					// the clicked coordinate; width 600 gives nts 50, so a click at 1000 scrolls
					// to 975.
					if(e instanceof NeoMouseEvent){
						NeoMouseEvent nme=(NeoMouseEvent) e;
						int center=(int) nme.getCoordX();
						// The pixel width divided by 12 is used as a coordinate count, both here
						// and in mouseReleased.
						int nts=map.getWidth()/12;
						int zoom_start=center-nts/2;
						map.zoom(0, map.getMaxZoom(0));
						map.scroll(0, zoom_start);
						map.updateWidget();
						progressBar.setString("Zooming center at Chromosome "+search_chrom+", position "+center+".");
					}
				}
			}

			// Records where a drag begins; mouseReleased reads it.
			public void mousePressed(MouseEvent e){
				if(e instanceof NeoMouseEvent){
					NeoMouseEvent nme=(NeoMouseEvent) e;
					press=(int) nme.getCoordX();
				}
			}

			public void mouseReleased(MouseEvent e){
				if(e instanceof NeoMouseEvent){
					NeoMouseEvent nme=(NeoMouseEvent) e;
					release=(int) nme.getCoordX();
					int nts=map.getWidth()/12;
					int zoom_width=Math.abs(release-press);
					// Moves under 5 coordinates, such as plain clicks, leave the zoom unchanged.
					if(zoom_width>=5){		
						if(zoom_width>=nts){
							System.out.println("[Press]"+press+"[Release]"+release);
							// Minimum zoom is scaled by span over dragged width so the dragged
							// stretch fills the view: dragging 1000 across a 100000 wide range
							// zooms to 100 times the minimum.
							double new_scale=(map.getMapRange()[1]-map.getMapRange()[0])*map.getMinZoom(0)/(zoom_width);
							map.zoom(0, new_scale);
							// Scrolling to the smaller end makes the view start at the drag's left
							// edge whichever way the mouse moved.
							map.scroll(0, Math.min(press, release));
							map.updateWidget();
							// The status line shows the start plus 1, as the other position
							// readouts do.
							int zoom_start=Math.min(press, release)+1;
							progressBar.setString("Zoom to Chromesome "+search_chrom+
												  ", "+zoom_start+"-"+Math.max(press, release));
						}
						else{
							// A drag narrower than nts jumps straight to maximum zoom at its left
							// edge.
							map.zoom(0,map.getMaxZoom(0));
							map.scroll(0, Math.min(press, release));
							map.updateWidget();
							int zoom_start=Math.min(press, release)+1;
							progressBar.setString("Zoom to Chromesome "+search_chrom+
												  ", "+zoom_start+"-Maxzoom");
						}
					}
				}
			}
		});
		//Zoom in or out depending on Mouse Wheel
		map.getNeoCanvas().addMouseWheelListener(new MouseWheelListener(){
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				// Only rotations of exactly -1 or 1 change the zoom; each step multiplies or
				// divides by dur and is clamped at the map's max and min zoom.
				if(e.getWheelRotation()==-1){
					double current_zoom=map.getZoom(0)*dur;
					if(current_zoom<map.getMaxZoom(0)){
						map.zoom(0, current_zoom);
					}
					else{
						map.zoom(0, map.getMaxZoom(0));
					}
				}
				if(e.getWheelRotation()==1){
					double current_zoom=map.getZoom(0)/dur;
					if(current_zoom>map.getMinZoom(0)){
						map.zoom(0, current_zoom);
					}
					else{
						map.zoom(0, map.getMinZoom(0));
					}
				}
				// Redraws after every wheel event, even one that changed nothing.
				map.updateWidget();
			}
		});
		
		//show current position
		map.addMouseMotionListener(new MouseMotionAdapter() {
            // Shows the coordinate under the pointer plus 1 while the mouse moves over the main
            // map.
            public void mouseMoved(MouseEvent e) {
		      if(e instanceof NeoMouseEvent){
                NeoMouseEvent nme = (NeoMouseEvent)e;
                int current_mouse=(int) nme.getCoordX();
                progressBar.setString("Current mouse position: "+String.valueOf(current_mouse+1));
		      }
            }
        });
		
		//detail_scroller
		detail_map.addMouseListener(new MouseAdapter(){
			// Any press on the detail map scrolls it to coordinate 100 on axis 0, whatever point
			// was pressed.
			public void mousePressed(MouseEvent arg0) {
				detail_map.scroll(0, 100.0);
				detail_map.updateWidget();
			}
		});
}

	/**
	 * Hosts the applet in a 900 by 600 frame; exiting the frame ends the program.
	 */
	public static void main(String[] args) {
		JApplet applet = new VCGBrowser();
		JFrame frame=new JFrame("Virtual Chinese Genome Browser");

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(applet);
		frame.setSize(900, 600);
		frame.setVisible(true);

		// init and start are called by hand in applet order, and start comes after setVisible and
		// validate so the panel sizes it reads are the laid-out ones.
		applet.init();
		frame.validate();
		applet.start();
		frame.validate();
	}
}

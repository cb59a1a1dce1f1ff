/*
 * Checks the cell renderers and colour editors against a one-row table that holds a red colour and
 * a text cell. The renderer tests call getTableCellRendererComponent directly and read the label's
 * text, tooltip, icon, background and border. The editor tests queue a button press on the event
 * thread and then poll from the test thread until the modal colour chooser appears. They set a
 * colour in it and press OK. Last, they run an empty task to completion, so that everything the OK
 * press set off is handled before the assertions.
 */
package com.torlaren.swing.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torlaren.swing.Glyphed;
import com.torlaren.util.Labeled;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class CellRenderersAndEditorsTest {

    /**
     * Row 0 holds Color.RED in column 0 and "x" in column 1; JUnit makes a new instance, and so a
     * new table, for each test method.
     */
    private final JTable table = new JTable(new DefaultTableModel(new Object[][] {{Color.RED, "x"}}, new Object[] {"Colour", "Text"}));

    /**
     * Blank image icons, of which only the width and height matter to the assertions.
     */
    private static Icon icon(int width, int height) {
        return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    @Test
    public void rendererShowsTextAsTooltipAndJoinsSeveralGlyphsInARow() {
        final Icon[] glyphs = {icon(10, 4), icon(6, 9)};
        // Gives both glyphs for a null value and only the second otherwise, so one renderer covers
        // the single-icon and the joined-row cases.
        AbstractTableCellRenderer renderer = new AbstractTableCellRenderer() {
            @Override
            protected Icon[] getCellGlyphs(JTable t, Object v, boolean s, boolean f, int r, int c) {
                return v == null ? glyphs : new Icon[] {glyphs[1]};
            }
        };
        JLabel label = (JLabel) renderer.getTableCellRendererComponent(table, "chrMT", false, false, 0, 0);
        assertEquals("chrMT", label.getText());
        assertEquals("chrMT", label.getToolTipText());
        // With one glyph, the label's icon is that very glyph, not a wrapper around it.
        assertSame(glyphs[1], label.getIcon());

        // Text that is only whitespace gives no tooltip.
        renderer.getTableCellRendererComponent(table, "  ", false, false, 0, 0);
        assertNull(renderer.getToolTipText());

        renderer.getTableCellRendererComponent(table, null, false, false, 0, 0);
        assertEquals("", renderer.getText());
        // For null the text is empty and the two glyphs are joined in a row: width 10 + 6 = 16,
        // height the larger of 4 and 9, which is 9.
        assertEquals(16, renderer.getIcon().getIconWidth());
        assertEquals(9, renderer.getIcon().getIconHeight());
    }

    /**
     * A value that is both Labeled and Glyphed, with an 8 by 8 glyph.
     */
    private static class Kind implements Labeled, Glyphed {
        final Icon glyph = icon(8, 8);

        public String getLabel() {
            return "gene";
        }

        public Icon getGlyph() {
            return glyph;
        }
    }

    @Test
    public void labeledGlyphedDateAndColorRenderers() {
        Kind kind = new Kind();
        DefaultLabeledGlyphedTableCellRenderer labeled = new DefaultLabeledGlyphedTableCellRenderer();
        labeled.getTableCellRendererComponent(table, kind, false, false, 0, 0);
        assertEquals("gene", labeled.getText());
        assertSame(kind.glyph, labeled.getIcon());
        // An Integer, neither Labeled nor Glyphed, is shown by its string form and with no icon.
        labeled.getTableCellRendererComponent(table, 42, false, false, 0, 0);
        assertEquals("42", labeled.getText());
        assertNull(labeled.getIcon());

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // UTC makes the epoch format as 1970-01-01 in any local time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        DateTableCellRenderer dates = new DateTableCellRenderer(format);
        dates.getTableCellRendererComponent(table, new Date(0), false, false, 0, 0);
        assertEquals("1970-01-01", dates.getText());
        dates.getTableCellRendererComponent(table, null, false, false, 0, 0);
        assertEquals("", dates.getText());

        // Without an argument the swatch has no border; with true and a selected row it gets one.
        Component plain = new ColorTableCellRenderer().getTableCellRendererComponent(table, Color.BLUE, false, false, 0, 0);
        assertEquals(Color.BLUE, plain.getBackground());
        assertNull(((JLabel) plain).getBorder());
        JLabel bordered = (JLabel) new ColorTableCellRenderer(true).getTableCellRendererComponent(table, Color.BLUE, true, false, 0, 0);
        assertEquals(Color.BLUE, bordered.getBackground());
        assertTrue(bordered.getBorder() != null);
    }

    /** Waits for the modal colour chooser, picks the colour and presses OK. */
    private static void chooseInDialog(final Color color) throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds, because the chooser opens later on
        // the event thread. showDialog does not return while it is open, but events still run, so
        // invokeAndWait can reach the dialog.
        for (int i = 0; i < 100; i++) {
            for (final Window window : Window.getWindows()) {
                // The first showing JDialog found is the one that gets driven.
                if (window instanceof JDialog && window.isShowing()) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            all(window, JColorChooser.class).get(0).setColor(color);
                            for (AbstractButton b : all(window, AbstractButton.class)) {
                                // The OK button is found by its text.
                                if ("OK".equals(b.getText())) {
                                    b.doClick();
                                }
                            }
                        }
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        // Reached only when no dialog showed within the polling time.
        throw new AssertionError("no colour chooser opened");
    }

    /**
     * Walks the component tree depth first and adds each parent before its children, so get(0) is
     * the first match in that order.
     */
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    @Test
    public void colorEditorTakesTheChosenColourAndStops() throws Exception {
        final ColorTableCellEditor editor = new ColorTableCellEditor();
        final AtomicBoolean stopped = new AtomicBoolean();
        editor.addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent e) {
                stopped.set(true);
            }

            public void editingCanceled(ChangeEvent e) {
            }
        });
        // Starting an edit puts the cell's colour into both the button background and the editor
        // value.
        final JButton button = (JButton) editor.getTableCellEditorComponent(table, Color.RED, true, 0, 0);
        assertEquals(Color.RED, button.getBackground());
        assertEquals(Color.RED, editor.getCellEditorValue());

        // The click is queued rather than made here: showDialog would not return until closed, and
        // this thread must stay free to drive the chooser.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        chooseInDialog(Color.GREEN);
        // Once this empty task has run, the events after OK, including the stop-editing notice,
        // have been handled.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // The editor value is now the chosen colour, and the listener heard that editing stopped.
        assertEquals(Color.GREEN, editor.getCellEditorValue());
        assertTrue(stopped.get());
    }

    @Test
    public void actionColorEditorButtonWritesTheChosenColourIntoTheTable() throws Exception {
        // DefaultTableModel reports Object for every column, so this editor handles column 0.
        table.setDefaultEditor(Object.class, new ActionColorTableCellEditor());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // After a cancel, no JPanel may remain inside the table.
                assertTrue(table.editCellAt(0, 0));
                table.getCellEditor().cancelCellEditing();
                assertTrue(all(table, JPanel.class).isEmpty());
                assertTrue(table.editCellAt(0, 0));
                // Edited again, as the second press of a double-click does.
                assertTrue(table.editCellAt(0, 0));
                // The editor's button is labelled with the single ellipsis character.
                assertEquals("\u2026", all(table, JButton.class).get(0).getText());
                // The nested invokeLater lets this task finish first, so the outer invokeAndWait
                // returns and chooseInDialog can start polling.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        all(table, JButton.class).get(0).doClick();
                    }
                });
            }
        });
        chooseInDialog(Color.GREEN);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // The chosen colour has reached the model, editing has ended, and no JPanel is left in the
        // table.
        assertEquals(Color.GREEN, table.getValueAt(0, 0));
        assertFalse(table.isEditing());
        assertTrue(all(table, JPanel.class).isEmpty());
    }
}

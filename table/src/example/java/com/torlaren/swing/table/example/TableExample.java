/*
 * Builds a small window around a four-column table: text, colour, date and a labeled value with an
 * icon. Each column is declared with the class of its values. Renderers and the colour editor are
 * then registered on the table by those same classes, so each column is shown and edited by what
 * its class calls for. All of the building runs on the event dispatch thread.
 */
package com.torlaren.swing.table.example;

import com.torlaren.swing.Glyphed;
import com.torlaren.swing.table.ActionColorTableCellEditor;
import com.torlaren.swing.table.ColorTableCellRenderer;
import com.torlaren.swing.table.DateTableCellRenderer;
import com.torlaren.swing.table.DefaultLabeledGlyphedTableCellRenderer;
import com.torlaren.swing.table.DefaultTypedPropertyTableModel;
import com.torlaren.util.Labeled;
import com.torlaren.util.TypedProperty;

import java.awt.Color;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The table library at work: a table of typed columns, one of colours that the "…" button edits
 * through a colour chooser, one of dates, and one of values shown by their label and glyph.
 */
public class TableExample {

    /** A column, as the library's caller defines it. */
    static class Column<V> implements TypedProperty<V> {

        private final String label;
        private final Class<V> valueClass;

        /**
         * Holds the header text and the class that every value in the column belongs to.
         */
        Column(String label, Class<V> valueClass) {

            this.label = label;
            this.valueClass = valueClass;
        }

        public String getLabel() {

            return label;
        }

        public Class<V> getValueClass() {

            return valueClass;
        }

        /**
         * No column shows an icon beside its label, and null stands for none.
         */
        public Icon getGlyph() {

            return null;
        }
    }

    /** A value shown by its label and an icon. */
    static class Kind implements Labeled, Glyphed {

        private final String label;
        private final Icon glyph;

        /**
         * The glyph can be null: UIManager.getIcon returns null for a key the current look and
         * feel lacks.
         */
        Kind(String label, Icon glyph) {

            this.label = label;
            this.glyph = glyph;
        }

        public String getLabel() {

            return label;
        }

        public Icon getGlyph() {

            return glyph;
        }
    }

    public static void main(String[] args) {

        // Swing components are created and shown on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                // The row values below are given in the same order as these columns: text, colour,
                // date, kind.
                DefaultTypedPropertyTableModel<Column<?>> model = new DefaultTypedPropertyTableModel<Column<?>>(
                        new Column<String>("Track", String.class),
                        new Column<Color>("Colour", Color.class),
                        new Column<Date>("Added", Date.class),
                        new Column<Kind>("Kind", Kind.class));
                model.addRow("Genes", Color.ORANGE, new Date(), new Kind("file", UIManager.getIcon("FileView.fileIcon")));
                // new Date(0) is the epoch, so the two rows show different dates.
                model.addRow("GWAS", Color.MAGENTA, new Date(0), new Kind("folder", UIManager.getIcon("FileView.directoryIcon")));

                JTable table = new JTable(model);
                // With true, the colour swatch gets a border, which takes the selection colour
                // when its row is selected.
                table.setDefaultRenderer(Color.class, new ColorTableCellRenderer(true));
                // Colour cells are edited through a button that opens a colour chooser and writes
                // the chosen colour back into the cell.
                table.setDefaultEditor(Color.class, new ActionColorTableCellEditor());
                table.setDefaultRenderer(Date.class, new DateTableCellRenderer(DateFormat.getDateInstance()));
                // Kind cells show their label and icon instead of toString.
                table.setDefaultRenderer(Kind.class, new DefaultLabeledGlyphedTableCellRenderer());

                JFrame frame = new JFrame("Table library example");
                // Closing the window ends the program.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(new JScrollPane(table));
                // pack sizes the window to the table's preferred size before it is shown.
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
}

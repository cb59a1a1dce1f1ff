/*
 * JUnit tests that drive the package's table models through their public calls and check cell
 * values, column metadata, exception messages, log output and the TableModelEvents seen by a
 * shared listener. Most tests build a model, attach the recorder listener, change the model and
 * then inspect the latest recorded event. Column supplies each column's name, label, class, glyph
 * and URI. Gene is the row bean for the list-backed model. JUnit 4 makes a new instance for each
 * test method, so the events list starts empty in every test.
 */
package com.torlaren.swing.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torlaren.util.NamedTypedProperty;
import com.torlaren.util.TypedURIProperty;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class TableModelsTest {

    /** A column as a caller of the library would write it. */
    static class Column<V> implements NamedTypedProperty<V>, TypedURIProperty<V> {
        final String name;
        final Class<V> valueClass;
        /**
         * One glyph per column instance, so assertSame can check that the model returns this exact
         * object and not a copy or a new icon.
         */
        final Icon glyph = new ImageIcon();

        Column(String name, Class<V> valueClass) {
            this.name = name;
            this.valueClass = valueClass;
        }

        public String getName() {
            return name;
        }

        /**
         * The tests expect this label both from getColumnName and inside the "Unknown column"
         * message.
         */
        public String getLabel() {
            return name + " label";
        }

        public Class<V> getValueClass() {
            return valueClass;
        }

        public Icon getGlyph() {
            return glyph;
        }

        /**
         * A new URI object is built on each call, and the lookup test passes yet another equal
         * URI, so the model is expected to match URIs by equality rather than by identity.
         */
        public URI getURI() {
            return URI.create("urn:column:" + name);
        }
    }

    private final Column<String> name = new Column<String>("name", String.class);
    private final Column<Integer> length = new Column<Integer>("length", Integer.class);
    /**
     * Filled by recorder in the order the model fires events, so events.size() - 1 is always the
     * most recent one.
     */
    private final List<TableModelEvent> events = new ArrayList<TableModelEvent>();
    private final TableModelListener recorder = new TableModelListener() {
        public void tableChanged(TableModelEvent e) {
            events.add(e);
        }
    };

    /**
     * Columns are name then length, so column 0 holds Strings and column 1 holds Integers in every
     * test that uses this helper.
     */
    private DefaultTypedPropertyTableModel<Column<?>> model() {
        DefaultTypedPropertyTableModel<Column<?>> model = new DefaultTypedPropertyTableModel<Column<?>>(
                Arrays.<Column<?>>asList(name, length));
        model.addTableModelListener(recorder);
        return model;
    }

    @Test
    public void defaultModelAddsSetsAndRemovesTypedRows() {
        DefaultTypedPropertyTableModel<Column<?>> model = model();
        // addRow returns the index of the new row: 0 here, then 1 for the empty row that setRow
        // fills next.
        assertEquals(0, model.addRow("MT-ND1", 956));
        assertEquals(1, model.addRow());
        model.setRow(1, "MT-CO1", 1542);
        model.setValueAt(957, 0, 1);
        assertEquals(957, model.getValueAt(0, 1));
        assertEquals("MT-CO1", model.getValueAt(1, 0));
        assertEquals(Integer.class, model.getColumnClass(1));
        // Removing row 0 leaves only the MT-CO1 row, and the last event must be a DELETE.
        model.removeRow(0);
        assertEquals(1, model.getRowCount());
        assertEquals(TableModelEvent.DELETE, events.get(events.size() - 1).getType());
        model.removeAllRows();
        assertEquals(0, model.getRowCount());

        // No rows exist at this point, yet editability is still asked about row 0; the answer is
        // expected to follow only the editable flag.
        assertTrue(model.isCellEditable(0, 0));
        model.setEditable(false);
        assertFalse(model.isCellEditable(0, 0));
        assertFalse(model.isRowMoveable(0, 1));
        assertFalse(model.isRowRemoveable(0));
    }

    @Test
    public void moveRowKeepsTheOrderOfTheMovedRowsAndReportsEveryRowThatMoved() {
        DefaultTypedPropertyTableModel<Column<?>> model = model();
        for (int i = 0; i < 7; i++) {
            model.addRow("r" + i, i);
        }
        // With rows 0..6, the block of rows 5 and 6 moves so that it starts at index 2, giving
        // 0,1,5,6,2,3,4. Every index from 2 to 6 now holds a different row, so a single UPDATE
        // event for 2..6 is expected.
        model.moveRow(5, 6, 2);
        assertRows(model, 0, 1, 5, 6, 2, 3, 4);
        assertRange(2, 6);
        // This moves the rows now at indexes 2..3 (values 5 and 6) back to start at index 5, which
        // restores 0..6 and again touches indexes 2 through 6.
        model.moveRow(2, 3, 5);
        assertRows(model, 0, 1, 2, 3, 4, 5, 6);
        assertRange(2, 6);
    }

    /**
     * Column 1 holds the loop index given to addRow, so it identifies each row's original
     * position.
     */
    private void assertRows(DefaultTypedPropertyTableModel<Column<?>> model, int... expected) {
        int[] actual = new int[model.getRowCount()];
        for (int i = 0; i < actual.length; i++) {
            actual[i] = (Integer) model.getValueAt(i, 1);
        }
        assertArrayEquals(expected, actual);
    }

    private void assertRange(int first, int last) {
        TableModelEvent e = events.get(events.size() - 1);
        assertEquals(TableModelEvent.UPDATE, e.getType());
        assertEquals(first, e.getFirstRow());
        assertEquals(last, e.getLastRow());
    }

    @Test
    public void rowsWithTheWrongNumberOfCellsAreRefused() {
        DefaultTypedPropertyTableModel<Column<?>> model = model();
        model.addRow("MT-ND1", 956);
        try {
            // One cell for two columns is refused, and the message names both counts.
            model.addRow("MT-ND1");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Number of elements in row, 1, does not equal the number of columns, 2.", e.getMessage());
        }
        try {
            model.setRow(0, "a", 1, 2);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Both refused calls leave the row count and the existing row unchanged.
        assertEquals(1, model.getRowCount());
        assertEquals("MT-ND1", model.getValueAt(0, 0));
    }

    @Test
    public void setOutsideTheRowsIsLoggedNotThrown() {
        final List<String> logged = new ArrayList<String>();
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                logged.add(event.getLevel() + " " + event.getRenderedMessage());
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        };
        // The appender is attached to the package logger. The test expects exactly one WARN
        // message, and no table event, when a cell of a row that does not exist is set.
        Logger logger = Logger.getLogger("com.torlaren.swing.table");
        logger.addAppender(appender);
        try {
            DefaultTypedPropertyTableModel<Column<?>> model = model();
            model.setValueAt("x", 3, 0);
            assertEquals(1, logged.size());
            assertTrue(logged.get(0), logged.get(0).startsWith("WARN Could not stop table cell editor."));
            assertTrue(events.isEmpty());
        } finally {
            // The appender is removed in finally so it does not stay attached after a failed
            // assertion.
            logger.removeAppender(appender);
        }
    }

    @Test
    public void columnsByPropertyLabelGlyphAndUri() {
        final Column<String> other = new Column<String>("other", String.class);
        AbstractTypedURIPropertyTableModel<Column<?>> model = new AbstractTypedURIPropertyTableModel<Column<?>>(
                Arrays.<Column<?>>asList(name, length)) {
            // A single fixed row, enough to test the lookups of columns by property object.
            final Object[] row = {"MT-ND1", 956};

            public int getRowCount() {
                return 1;
            }

            public Object getValueAt(int rowIndex, int columnIndex) {
                return row[columnIndex];
            }

            public void setValueAt(Object value, int rowIndex, int columnIndex) {
                row[columnIndex] = value;
            }
        };
        // The property resolves to column index 1, and the typed getter returns an Integer without
        // a cast.
        model.setValueAt(1000, 0, length);
        Integer value = model.getValueAt(0, length);
        assertEquals(Integer.valueOf(1000), value);
        try {
            // other is not one of the model's columns; the error message uses its label, not its
            // name.
            model.getValueAt(0, other);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Unknown column: other label", e.getMessage());
        }
        try {
            model.setValueAt("x", 0, other);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        assertEquals("name label", model.getColumnName(0));
        // The substitute label replaces the name only for this column; length keeps its own label.
        model.setSubstituteColumnLabel(name, "Gene");
        assertEquals("Gene", model.getColumnName(0));
        assertEquals("length label", model.getColumnName(1));
        assertEquals(String.class, model.getColumnClass(0));
        assertSame(length.glyph, model.getColumnGlyph(1));

        assertSame(length, model.getColumnProperty(URI.create("urn:column:length")));
        // An unknown URI yields null instead of an exception.
        assertNull(model.getColumnProperty(URI.create("urn:column:none")));
    }

    /** A bean for the list-backed model. */
    static class Gene {
        String name;
        Integer length;

        Gene(String name, Integer length) {
            this.name = name;
            this.length = length;
        }
    }

    @Test
    public void listModelReadsAndWritesTheBeansOfItsRows() {
        // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size. The model must add to and remove from this same list, as the later checks on genes
        // show.
        List<Gene> genes = new ArrayList<Gene>(Arrays.asList(new Gene("MT-ND1", 956)));
        AbstractListNamedTypedPropertyTableModel<Gene> model = new AbstractListNamedTypedPropertyTableModel<Gene>(
                genes, name, length) {
            public <V> V getValue(Gene row, NamedTypedProperty<V> column) {
                // The field is chosen by the identity of the column object, and the value is cast
                // through the column's value class.
                return column.getValueClass().cast(column == name ? row.name : row.length);
            }

            public <V> void setValue(V value, Gene row, NamedTypedProperty<V> column) {
                if (column == name) {
                    row.name = (String) value;
                } else {
                    // The (Integer) cast throws ClassCastException for "long"; afterwards the
                    // stored length is still expected to be 1000.
                    row.length = (Integer) value;
                }
            }
        };
        model.addTableModelListener(recorder);
        model.addRow(new Gene("MT-CO1", 1542));
        assertEquals(2, model.getRowCount());
        assertEquals("MT-CO1", model.getValueAt(1, 0));

        model.setValueAt(1000, 0, 1);
        assertEquals(Integer.valueOf(1000), genes.get(0).length);
        // The update event is expected to name column 1, the cell that changed.
        assertEquals(1, events.get(events.size() - 1).getColumn());
        try {
            model.setValueAt("long", 0, 1);
            fail();
        } catch (ClassCastException expected) {
        }
        assertEquals(Integer.valueOf(1000), model.getValueAt(0, length));

        model.removeRow(0);
        assertEquals("MT-CO1", genes.get(0).name);
        model.removeAllRows();
        assertTrue(genes.isEmpty());
    }

    @Test
    public void convenientModelAddsPadsAndClearsRows() {
        // Three column headers and no rows.
        ConvenientTableModel model = new ConvenientTableModel(new Object[] {"a", "b", "c"}, 0);
        assertEquals(0, model.addRow());
        assertEquals(1, model.addRow());
        // One value for three columns is accepted, and the cells without a value read as null.
        model.setRow(0, "x");
        assertEquals("x", model.getValueAt(0, 0));
        assertNull(model.getValueAt(0, 2));
        // Four values for three columns raise no exception, and cell 2 is expected to hold 3.
        model.setRow(1, 1, 2, 3, 4);
        assertEquals(3, model.getValueAt(1, 2));
        // The recorder is attached only now, so events.get(0) is the removal event. Its last row
        // is 1 because two rows existed.
        model.addTableModelListener(recorder);
        model.removeAllRows();
        assertEquals(0, model.getRowCount());
        assertEquals(1, events.get(0).getLastRow());
    }
}

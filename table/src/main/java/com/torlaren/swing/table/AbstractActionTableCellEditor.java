package com.torlaren.swing.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that starts up an external editor, usually based on a
 * dialog, for editing the cell data. Hence the "action" in the name.
 * <p/>
 * In addition to a button that triggers the external editor, a "delegate" or
 * "internal" editor may be optionally employed within the same table cell.
 * </p>
 */
public abstract class AbstractActionTableCellEditor implements TableCellEditor {

    /**
     * Fixed at construction; returned by getInternalEditor unless a subclass overrides it, and may
     * be null.
     */
    private final TableCellEditor defaultInternalEditor;
    private final JButton externalEditorButton;
    /**
     * Re-read on every getTableCellEditorComponent call; every TableCellEditor method below
     * delegates to it or falls back when it is null.
     */
    private TableCellEditor internalEditor = null;
    /**
     * Hold the last cell handed out by getTableCellEditorComponent, so the button's listener knows
     * which cell to edit externally.
     */
    protected JTable table;
    protected int rowIndex;
    protected int columnIndex;

    public AbstractActionTableCellEditor() {
	this(null);
    }

    public AbstractActionTableCellEditor(TableCellEditor defaultInternalEditor) {
	this.defaultInternalEditor = defaultInternalEditor;

	// The button label is a single ellipsis character.
	externalEditorButton = new JButton("\u2026");
	externalEditorButton.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent actionEvent) {
		// Take the internal value before cancelling, because cancelling the internal editor ends
		// its session and the value would be lost.
		Object internalEditorValue = null;
		if (internalEditor != null) {
		    internalEditorValue = internalEditor.getCellEditorValue();
		    internalEditor.cancelCellEditing();
		} else {
		    // No listener hears of a session without an internal editor, so end it here, or its
		    // panel stays over the cell.
		    table.removeEditor();
		}

		// Uses the table, row and column saved by the most recent getTableCellEditorComponent
		// call.
		editCellExternally(table, rowIndex, columnIndex, internalEditorValue);
	    }
	});
	// Not focusable, so clicking the button does not pull focus away from the internal editor in
	// the same cell.
	externalEditorButton.setFocusable(false);
	externalEditorButton.setFocusPainted(false);
	// Zero margins keep the button small enough to fit within the table row height.
	externalEditorButton.setMargin(new Insets(0, 0, 0, 0));
    }

    /**
     * Builds a panel holding the internal editor, if any, and the button that
     * triggers the external editor, if any. Returns null when the cell has
     * neither.
     *
     * @param table
     * @param value
     * @param isSelected
     * @param row
     * @param column
     * @return The editor panel, or null.
     */
    public Component getTableCellEditorComponent(JTable table,
	    Object value, boolean isSelected, int row, int column) {

	// Assigned before the null check so that the delegating methods see the current cell's editor,
	// or null when there is none.
	internalEditor = getInternalEditor(table, row, column);
	boolean hasExternalEditor = hasExternalEditor(table, row, column);

	if (internalEditor == null && !hasExternalEditor) {
	    // Neither editor exists, so don't edit at all.
	    return null;
	}

	JPanel panel = new JPanel(new BorderLayout());
	if (internalEditor != null) {
	    // Inside the panel, place the internal editor (text field) in the
	    // CENTER area in order to fill up the entire area.
	    panel.add(internalEditor.getTableCellEditorComponent(table, value, isSelected, row, column), BorderLayout.CENTER);
	}

	if (hasExternalEditor) {
	    // The button is placed in the LINE_END position, after the internal
	    // editor.
	    panel.add(externalEditorButton, BorderLayout.LINE_END);
	}

	// Save the state of this edit session, specifically, the row and
	// column for the cell being edited.
	this.table = table;
	this.rowIndex = row;
	this.columnIndex = column;

	return panel;
    }

    /**
     * Called from {@link #getTableCellEditorComponent} to determine whether an
     * internal editor should be used and, if so, what it should be.
     * <p/>
     * This method is called every time {@link #getTableCellEditorComponent} is
     * called.
     * <p/>
     * Subclasses may override this method to specify the component to use for
     * an internal editor. The default implementation returns the internal
     * editor specified via constructor. A null value indicates that no internal
     * editor component will be displayed.
     * </p>
     *
     * @param table
     * @param rowIndex
     * @param columnIndex
     * @return A cell editor instance.
     */
    protected TableCellEditor getInternalEditor(JTable table, int rowIndex, int columnIndex) {
	return defaultInternalEditor;
    }

    /**
     * Called from {@link #getTableCellEditorComponent} to determine whether an
     * external editor exists at all and should be used for editing the cell
     * value.
     * <p/>
     * This method is called every time {@link #getTableCellEditorComponent} is
     * called.
     * <p/>
     * Subclasses may override this method to indicate whether a cell has an
     * external editor. The default implementation always returns true, thus
     * always including the trigger button to activate the external editor. A
     * returned false value indicates that the trigger button will not be
     * displayed.
     * </p>
     *
     * @param table
     * @param rowIndex
     * @param columnIndex
     * @return A boolean flag indicating whether the cell has an external
     * editor.
     */
    protected boolean hasExternalEditor(JTable table, int rowIndex, int columnIndex) {
	return true;
    }

    /**
     * Opens the external editor for the given cell.
     *
     * @param table
     * @param rowIndex
     * @param columnIndex
     * @param currentInternalValue The internal editor's value when the button
     * was pressed, or null if there is no internal editor.
     */
    protected abstract void editCellExternally(
	    JTable table, int rowIndex, int columnIndex, Object currentInternalValue);

    public Object getCellEditorValue() {
	return internalEditor != null ? internalEditor.getCellEditorValue() : null;
    }

    public boolean isCellEditable(EventObject anEvent) {
	// With no internal editor the cell is still editable, so the external button can be reached.
	return internalEditor != null ? internalEditor.isCellEditable(anEvent) : true;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
	return internalEditor != null ? internalEditor.shouldSelectCell(anEvent) : false;
    }

    public boolean stopCellEditing() {
	if (internalEditor != null) {
	    return internalEditor.stopCellEditing();
	}
	// Nothing to commit without an internal editor, and no listener hears of the stop, so end the
	// table's session here, or its panel stays over the cell.
	table.removeEditor();
	return true;
    }

    public void cancelCellEditing() {
	if (internalEditor != null) {
	    internalEditor.cancelCellEditing();
	} else {
	    // As in stopCellEditing, no listener hears of the cancel, so end the table's session here.
	    table.removeEditor();
	}
    }

    public void addCellEditorListener(CellEditorListener l) {
	// Listeners go to the current internal editor only; with no internal editor they are dropped.
	if (internalEditor != null) {
	    internalEditor.addCellEditorListener(l);
	}
    }

    public void removeCellEditorListener(CellEditorListener l) {
	if (internalEditor != null) {
	    internalEditor.removeCellEditorListener(l);
	}
    }
}

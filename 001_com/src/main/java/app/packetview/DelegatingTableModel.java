/*
 * Forwards every table-model call to a wrapped TableModel and relays that model's change events to
 * its own listeners, so views attached here follow the inner model. When flowFlag is false, the
 * row and column counts report zero while nothing is wrapped; the other calls need a model to have
 * been set first.
 */
package app.packetview;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class DelegatingTableModel extends AbstractTableModel
        implements TableModelListener {
    protected TableModel wrappedModel;

    public TableModel getWrappedModel() {
        return wrappedModel;
    }

    /**
     * Registers this object as a listener so that changes in the wrapped model reach tableChanged;
     * a null model throws a NullPointerException here.
     */
    public void setWrappedModel(TableModel model) {
        wrappedModel = model;
        model.addTableModelListener(this);
    }

    public Object getValueAt(int i, int j) {
        return wrappedModel.getValueAt(i, j);
    }

    public void setValueAt(Object value, int i, int j) {
        wrappedModel.setValueAt(value, i, j);
    }

    public int getRowCount() {
        TableModel model = wrappedModel;
        if(!Indexer.flowFlag) {
            if(model == null)
                return 0;
            model = wrappedModel;
        }
        return model.getRowCount();
    }

    public int getColumnCount() {
        TableModel model = wrappedModel;
        if(!Indexer.flowFlag) {
            if(model == null)
                return 0;
            model = wrappedModel;
        }
        return model.getColumnCount();
    }

    public String getColumnName(int i) {
        return wrappedModel.getColumnName(i);
    }

    public Class getColumnClass(int i) {
        return wrappedModel.getColumnClass(i);
    }

    public boolean isCellEditable(int i, int j) {
        return wrappedModel.isCellEditable(i, j);
    }

    /**
     * Re-fires the same event object, so the row and column indices in it pass through unchanged.
     */
    public void tableChanged(TableModelEvent event) {
        fireTableChanged(event);
    }
}

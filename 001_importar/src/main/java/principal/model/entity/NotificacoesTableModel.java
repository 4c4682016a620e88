/*
 * Supplies a two-column table model whose first column holds JLabel values, the kind
 * TabelaNotificacoesRenderer styles, and whose cells cannot be edited. With no rows given it falls
 * back to fifteen blank rows, and getColumnClass reports column 0's type from the value in row 0.
 */
package principal.model.entity;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

public class NotificacoesTableModel extends DefaultTableModel {

    /**
     * Fifteen placeholder rows of an empty JLabel and an empty string, used only when the
     * constructor receives null or an empty array.
     */
    Object[][] linhas = {
        {new JLabel(""), ""}, {new JLabel(""), ""}, {new JLabel(""), ""},
        {new JLabel(""), ""}, {new JLabel(""), ""}, {new JLabel(""), ""},
        {new JLabel(""), ""}, {new JLabel(""), ""}, {new JLabel(""), ""},
        {new JLabel(""), ""}, {new JLabel(""), ""}, {new JLabel(""), ""},
        {new JLabel(""), ""}, {new JLabel(""), ""}, {new JLabel(""), ""}
    };

    Object[] colunas = {"Tipo", "Notificação"};
    boolean[] podeEditar = {false, false};

    public NotificacoesTableModel(Object[][] l) {
        if (l != null && l.length != 0) {
            linhas = l;
        }

        // Columns are added before rows because addRow pads or trims each row to the current
        // column count; with no columns yet, every row would lose its values.
        for (Object c : colunas) {
            this.addColumn(c);
        }
        for (Object[] li : linhas) {
            this.addRow(li);
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {

        if (columnIndex == 0) {
            // Reads row 0, so that cell must hold a non-null value; with the default rows it is a
            // JLabel, which lets the table choose a JLabel renderer for this column.
            return this.getValueAt(0, columnIndex).getClass();
        } else {
            return super.getColumnClass(columnIndex);
        }

    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Both entries are false, so no cell can be edited; a column index above 1 would throw
        // ArrayIndexOutOfBoundsException.
        return podeEditar[columnIndex];
    }

}

/*
 * Swing cell renderer that paints every cell of a row pink when model column 2 of that row holds
 * the text "Inativa" and white otherwise, keeping the table's selection colors for selected rows.
 */
package financeiro.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cores das linhas da tabela de formas de pagamento pela situação (coluna 2):
 * "Ativa" em branco, "Inativa" em rosa
 */
public class TabelaFormasPagamentoColorRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        // The superclass returns this renderer itself as a JLabel with the value's text already
        // set; only the colors are adjusted afterwards.
        JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (isSelected) {
            comp.setBackground(table.getSelectionBackground());
            comp.setForeground(table.getSelectionForeground());
        } else {
            // Column 2 is read for every column being drawn, so all cells of a row share one
            // color.
            Object status = table.getModel().getValueAt(row, 2);
            // Comparing from the literal means a null status falls to the white branch instead of
            // throwing.
            if ("Inativa".equals(status)) {
                comp.setBackground(new Color(255, 204, 204));
            } else {
                comp.setBackground(Color.white);
            }
            // The foreground is reset here because the same label is reused for every cell, and a
            // selected cell would otherwise leave its selection color behind.
            comp.setForeground(Color.black);
        }
        return comp;
    }

}

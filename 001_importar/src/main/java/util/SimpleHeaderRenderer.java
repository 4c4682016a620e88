/*
 * Draws table header cells with a font and colors fixed at construction. One label instance is
 * reused for every cell, so each call only replaces its text and returns itself.
 */
package util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Cabeçalho de tabela com fonte e cores próprias.
 */
public class SimpleHeaderRenderer extends JLabel implements TableCellRenderer {

    public SimpleHeaderRenderer(String fonte, boolean negrito, boolean italico, int tamanho, Color corTexto, Color corFundo) {
        // The style flags are OR-ed, so bold and italic together give BOLD|ITALIC, and both false
        // give PLAIN.
        int estilo = (negrito ? Font.BOLD : Font.PLAIN) | (italico ? Font.ITALIC : Font.PLAIN);
        setFont(new Font(fonte, estilo, tamanho));
        setForeground(corTexto);
        setBackground(corFundo);
        // Without opacity a JLabel does not paint its background color.
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.CENTER);
        // Gray lines on the bottom and right separate header cells, with inner padding around the
        // text.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.GRAY),
                BorderFactory.createEmptyBorder(3, 4, 3, 4)));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null header value shows as empty text instead of "null".
        setText(value == null ? "" : value.toString());
        return this;
    }
}

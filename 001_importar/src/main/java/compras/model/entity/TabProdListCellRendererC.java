/*
 * Paints the rows of a product table whose model is a DefaultTableModel. Selected rows take the
 * table's selection colors, and rows whose column 7 text contains "Reprovado" get a pink gradient.
 * The rest alternate between white and the constructor color. getTableCellRendererComponent
 * records the chosen case in tipo and keeps the table in tabela. paintComponent then reads both
 * when Swing paints the returned component, so it shows the cell this shared instance prepared
 * last.
 */
package compras.model.entity;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Renderiza a tabela de produtos
 */
public class TabProdListCellRendererC extends DefaultTableCellRenderer {

    private final Color cor;

    /**
     * The values are 1 for selected, 2 for an even row, 3 for an odd row and 4 for Reprovado; the
     * initial 0 falls to the white default.
     */
    private int tipo;

    private JTable tabela;

    /**
     * A cor, que servira para decorar as linhas impares
     */
    public TabProdListCellRendererC(Color c) {
        cor = c;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // Any other model type fails here with a ClassCastException.
        DefaultTableModel m = (DefaultTableModel) table.getModel();

        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        tabela = table; //Passa a referencia da tabela para fazer o degrade

        Object status = m.getValueAt(row, 7);
        // An empty cell gives null, which skips the Reprovado test.
        String valor = status != null ? status.toString() : null;

        //Altera a cor das linhas
        if (isSelected) {
            comp.setBackground(table.getSelectionBackground());
            comp.setForeground(table.getSelectionForeground());
            tipo = 1;
        } else if (valor != null && valor.contains("Reprovado")) {
            comp.setBackground(Color.white);
            comp.setForeground(Color.black);
            tipo = 4;
        } else if (row % 2 == 0) {
            comp.setBackground(Color.white);
            comp.setForeground(Color.black);
            tipo = 2;
        } else {
            comp.setBackground(cor);
            comp.setForeground(Color.black);
            tipo = 3;
        }

        return comp;
    }

    @Override
    protected void paintComponent(Graphics g) {

        // Works on a copy so the paint change does not carry into g, which the UI reuses below.
        Graphics2D g2d = (Graphics2D) g.create();

        Color color1;
        Color color2;

        //Altera a cor do degrade de acordo como definido no metodo acima
        switch (tipo) {
            case 1: //Selecionado
                color1 = tabela.getSelectionBackground();
                color2 = tabela.getSelectionBackground();
                break;
            case 2://Par
                color1 = Color.WHITE;
                color2 = Color.WHITE;
                break;
            case 3: // Impar
                color1 = cor;
                color2 = color1.brighter();
                break;
            case 4: // Reprovado
                color1 = new Color(255, 204, 204);
                color2 = color1.brighter();
                break;
            default:
                color1 = Color.WHITE;
                color2 = Color.WHITE;
                break;
        }

        // The gradient is vertical, with color1 at the top edge and color2 at the bottom; for odd
        // rows it runs from cor to cor.brighter().
        GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight(), color2);
        g2d.setPaint(gp);
        g2d.fill(new Rectangle(0, 0, getWidth(), getHeight()));

        g2d.dispose();
        getUI().paint(g, this);
    }
}

/*
 * Renders the cells of an order-list table. Each row's background depends on selection, on the
 * status text "Cancelada" in model column 5, or on even/odd striping, and column 5 also gets a
 * status icon. getTableCellRendererComponent stores the chosen style in tipo and the table in
 * tabela. paintComponent, which Swing calls afterwards for the same cell, reads them to paint a
 * vertical gradient under the text. One renderer instance serves many cells, so these fields
 * describe the most recently prepared cell.
 */
package ordemservico.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import util.MediaUtils;

public class TabelaListaOrdensRenderer extends DefaultTableCellRenderer {

    /**
     * Background for unselected, non-cancelled odd rows, and the top colour of their gradient.
     */
    private final Color cor;
    /**
     * Style code handed from the render call to paintComponent: 1 selected, 2 even row, 3 odd row,
     * 4 cancelled.
     */
    private int tipo;
    /**
     * Kept so paintComponent can read the selection background. It is null until the first render
     * call.
     */
    private JTable tabela;

    public TabelaListaOrdensRenderer(Color c) {
        this.cor = c;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cast requires a DefaultTableModel, and the model needs at least six columns because
        // column 5 is read as status text.
        DefaultTableModel m = (DefaultTableModel) table.getModel(); //pega o model da tabela
        JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        this.tabela = table;
        
        // The checks run in priority order: a selected cancelled row gets tipo 1, not 4.
        if (isSelected) {
            comp.setBackground(table.getSelectionBackground());
            comp.setForeground(table.getSelectionForeground());
            tipo = 1;
        } else if (m.getValueAt(row, 5).toString().equals("Cancelada") ) {
            comp.setBackground(new Color(255, 204, 204));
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
        
        // Icons are cleared for other columns and for unknown statuses, because the reused label
        // would otherwise keep the icon set for a previous cell.
        if(column==5){
            switch (m.getValueAt(row, 5).toString()) {
                case "Orçamento":
                    comp.setIcon(new MediaUtils().pegaImageIcon("img_dados_16.png"));
                    break;
                case "Em Execução":
                    comp.setIcon(new MediaUtils().pegaImageIcon("img_aprove_16.png"));
                    break;
                case "Finalizada":
                    comp.setIcon(new MediaUtils().pegaImageIcon("img_ok_16.png"));
                    break;
                case "Recusada":
                    comp.setIcon(new MediaUtils().pegaImageIcon("img_recusar_16.png"));
                    break;
                case "Cancelada":
                    comp.setIcon(new MediaUtils().pegaImageIcon("icone_cancelar_16.png"));
                    break;
                default:
                    comp.setIcon(null);
                    break;
            }
        }else{
            comp.setIcon(null);
        }
        
        return comp;
    }

    @Override
    protected void paintComponent(Graphics g) {

        // Paints on a copy, so setPaint does not change the Graphics that getUI().paint uses
        // below.
        Graphics2D g2d = (Graphics2D) g.create();
        Color color1, color2;

        switch (tipo) {
            case 1:
                color1 = tabela.getSelectionBackground();
                color2 = tabela.getSelectionBackground();
                break;
            case 2:
                color1 = Color.WHITE;
                color2 = Color.WHITE;
                break;
            case 3:
                color1 = this.cor;
                // Odd and cancelled rows fade from the base colour at the top to a brighter shade
                // at the bottom.
                color2 = color1.brighter();
                break;
            case 4:
                color1 = new Color(255, 204, 204);
                color2 = color1.brighter();
                break;
            default:
                color1 = Color.WHITE;
                color2 = Color.WHITE;
                break;
        }

        // Vertical gradient from y=0 to the cell height. For tipo 1 and 2 both ends are the same
        // colour, which gives a flat fill.
        GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight(), color2);
        g2d.setPaint(gp);
        g2d.fill(new Rectangle(0, 0, getWidth(), getHeight()));
        g2d.dispose();
        // The label UI then draws the text and icon over the gradient.
        getUI().paint(g, this);
    }

}

/*
 * Renders notification table cells. When a cell value is itself a JLabel, that same label receives
 * a font, an icon chosen from its text, opacity and colors, and is returned as the cell component.
 * Any other value goes to the default renderer. fillColor copies the table's selection or normal
 * colors onto the label.
 */
package principal.model.entity;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import util.MediaUtils;

public class TabelaNotificacoesRenderer extends DefaultTableCellRenderer {

    /**
     * Uses the table's selection colors for a selected row and its normal colors otherwise, so the
     * label matches the other cells in the same row.
     */
    public void fillColor(JTable t, JLabel l, boolean isSelected) {
        
        if (isSelected) {
            
            l.setBackground(t.getSelectionBackground());
            l.setForeground(t.getSelectionForeground());
            
        } else {
            
            l.setBackground(t.getBackground());
            l.setForeground(t.getForeground());
            
        }
        
    }

    public TabelaNotificacoesRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        if (value instanceof JLabel) {

            JLabel label = (JLabel) value;
            // Style 0 is Font.PLAIN at 16 points; a new Font object is created each time the cell
            // is painted.
            label.setFont(new Font("Microsoft Ya Hei", 0, 16));

            // Text must match exactly. Only eight types get an icon here; others that Notificacao
            // maps to images, such as Estoque Mínimo or Aviso, keep whatever icon the label
            // already had.
            switch (label.getText()) {

                case "Conta a Pagar":
                    label.setIcon(new ImageIcon(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_contas_pagar_32.png")));
                    break;

                case "Conta a Receber":
                    label.setIcon(new ImageIcon(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_contas_receber_32.png")));
                    break;

                case "Compromisso":
                    label.setIcon(new ImageIcon(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_agenda_32.png")));
                    break;

                case "Licença do Programa":
                    label.setIcon(new ImageIcon(getClass().getResource(MediaUtils.pegaPastaImagens() + "minhaoficina_azul_32.png")));
                    break;

                case "Aniversário Clientes":
                    label.setIcon(new ImageIcon(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_clientes_32.png")));
                    break;

                case "Relatórios e Gráficos":
                    label.setIcon(new ImageIcon(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_relatorios_graficos_32.png")));
                    break;

                case "Gmail":
                    label.setIcon(new ImageIcon(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_gmail_32.png")));
                    break;
                    
                case "Novas Atualizações":
                    label.setIcon(new ImageIcon(getClass().getResource(MediaUtils.pegaPastaImagens() + "img_updates_32.png")));
                    break;
                    
                default:
                    break;

            }

            // A JLabel is not opaque by default, so without this call the background set by
            // fillColor would not be painted.
            label.setOpaque(true);
            fillColor(table, label, isSelected);

            // The model's own label object is returned and changed in place, so the font, icon and
            // colors set here stay on that cell value between paints.
            return label;

        } else {

            // Values that are not labels, such as the strings in the second column, get
            // DefaultTableCellRenderer's normal text handling.
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        }
    }
}

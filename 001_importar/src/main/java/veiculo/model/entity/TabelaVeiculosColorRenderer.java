/*
 * Colors and decorates each cell of a vehicle table. Unless the row is selected, the text in model
 * column 5 sets the background: light red for "Inativo" and white otherwise. Columns 0 and 4 get
 * an icon when their cell text is not empty, and the column 0 icon follows the vehicle icon type
 * chosen through VeiculosUtil.
 */
package veiculo.model.entity;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import util.ErroUtils;
import util.MediaUtils;

public class TabelaVeiculosColorRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The table model must be a DefaultTableModel, or this cast throws ClassCastException.
        DefaultTableModel m = (DefaultTableModel) table.getModel();
        // The superclass hands back this same label for every cell, so each branch below sets
        // background, foreground and icon explicitly; otherwise values from the previously painted
        // cell would carry over.
        JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (isSelected) {
            comp.setBackground(table.getSelectionBackground());
            comp.setForeground(table.getSelectionForeground());
        } else {
            // Column 5 must hold a non-null value, since toString is called on it; any text other
            // than the two listed falls to the white default.
            String status = m.getValueAt(row, 5).toString();
            switch (status) {
                case "Ativo":
                    comp.setBackground(Color.white);
                    comp.setForeground(Color.black);
                    break;
                case "Inativo":
                    comp.setBackground(new Color(255, 204, 204));
                    comp.setForeground(Color.black);
                    break;
                default:
                    comp.setBackground(Color.white);
                    comp.setForeground(Color.black);
                    break;
            }
        }
        switch (column) {
            case 0:
                boolean vazia = m.getValueAt(row, 0).toString().equals("");
                Icon icon = vazia ? null : VeiculosUtil.pegaIconeModulo(16);
                comp.setIcon(icon);
                break;
            case 4:
                vazia = m.getValueAt(row, 4).toString().equals("");
                icon = vazia ? null : new MediaUtils().pegaImageIcon("img_clientes_16.png");
                comp.setIcon(icon);
                break;
            // Clearing the icon keeps an icon set for column 0 or 4 from reappearing in other
            // columns through the reused label.
            default:
                comp.setIcon(null);
                break;
        }
        return comp;
    }

    /**
     * Loads an image from the images folder by file name; any failure is printed, passed to
     * ErroUtils.processaErro and turned into a null return instead of an exception.
     */
    public ImageIcon pegaIcone(String nome_icone) {
        ImageIcon icon;
        try {
            Image img = ImageIO.read(getClass().getResource(MediaUtils.pegaPastaImagens() + nome_icone));
            icon = new ImageIcon(img);
            return icon;
        } catch (Exception ex) {
            ex.printStackTrace();
            ErroUtils.processaErro(ex);
            return null;
        }
    }
}

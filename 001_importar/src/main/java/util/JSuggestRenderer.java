package util;

import java.awt.Color;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Itens da lista de sugestões do JSuggestField, destacados na cor do campo.
 */
public class JSuggestRenderer extends DefaultListCellRenderer {

    private final Color cor;

    public JSuggestRenderer(Color cor) {
        this.cor = cor;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));
        if (!isSelected && cor != null) { // a cor do campo é o fundo da lista; a seleção usa as cores da lista
            setBackground(cor);
        }
        return this;
    }
}

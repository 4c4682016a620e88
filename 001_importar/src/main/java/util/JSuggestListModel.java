package util;

import java.util.List;

import javax.swing.AbstractListModel;

public class JSuggestListModel extends AbstractListModel {

    private final List<Object> dados;

    public JSuggestListModel(List<Object> data) {
        dados = data;
    }

    @Override
    public int getSize() {
        return dados.size();
    }

    @Override
    public Object getElementAt(int index) {
        return dados.get(index);
    }
}

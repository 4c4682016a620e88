package gerenciador.backup;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import gerenciador.backup.utils.ErroUtils;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class Backup {

    public static void main(String[] args) {

        if (args.length == 0) {
            try {
                // Seta o Look And Feel para o Windows
                UIManager.setLookAndFeel(new WindowsLookAndFeel());
                // Configura os frames e dialogs para terem os botões e barra de titulo no Look And Feel
                JFrame.setDefaultLookAndFeelDecorated(true);
                JDialog.setDefaultLookAndFeelDecorated(true);
            } catch (Exception e) {
                // Processa o erro coletando os dados para encaminhar a equipe de suporte
                ErroUtils.processaErro(e);
                // Exibe a mensagem de erro em console.
                System.out.println("A defini\u00e7\u00e3o do LookAndFeel 'Jgoodies', falhou.");
            }

            TelaGerenciarBanco tg = new TelaGerenciarBanco();
            // Centralizar o formulario de acordo com a resolução
            tg.setLocationRelativeTo(null);
            // Exibe o formulario em tela
            tg.setVisible(true);
        } else {
            try {
                // Seta o Look And Feel para o Windows
                UIManager.setLookAndFeel(new WindowsLookAndFeel());
                // Configura os frames e dialogs para terem os botões e barra de titulo no Look And Feel
                JFrame.setDefaultLookAndFeelDecorated(true);
                JDialog.setDefaultLookAndFeelDecorated(true);
            } catch (Exception e) {
                // Processa o erro coletando os dados para encaminhar a equipe de suporte
                ErroUtils.processaErro(e);
                // Exibe a mensagem de erro em console.
                System.out.println("A defini\u00e7\u00e3o do LookAndFeel 'Jgoodies', falhou.");
            }

            TelaGerenciarBanco tg = new TelaGerenciarBanco(new File(args[0]));
            // Centralizar o formulario de acordo com a resolução
            tg.setLocationRelativeTo(null);
            // Exibe o formulario em tela
            tg.setVisible(true);
        }
    }
}

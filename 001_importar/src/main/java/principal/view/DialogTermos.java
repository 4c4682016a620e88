/*
 * Shows a read-only, fixed-size dialog holding an HTML terms text, with a right-click menu that
 * copies the selected text. The constructor builds every component in initComponents and only then
 * sets the window icon from a class-path resource. Mouse clicks on the text pane are forwarded to
 * txtPnlMouseClicked, which rebuilds the shared popup menu on each right click. A main method
 * opens the dialog on its own as a preview and ends the process when that dialog is closed.
 */
package principal.view;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;

import util.MediaUtils;

/**
 * The caller supplies the owner and the modality; closing disposes the dialog rather than hiding
 * it, so showing the text again needs a new instance.
 */
public class DialogTermos extends javax.swing.JDialog {

    /**
     * One popup menu reused for every right click; it is emptied and refilled each time, so it
     * only ever holds the single copy entry.
     */
    private JPopupMenu jmpOpcoes;
    /**
     * The only component in the content pane, so it fills the dialog apart from the container
     * gaps.
     */
    private JScrollPane scrPanl;
    /**
     * Read-only, so the user can select and copy the terms but not change them.
     */
    private JTextPane txtPnl;
    
    /** Creates new form DialogTermos */
    public DialogTermos(java.awt.Frame parent, boolean modal) {
        // With modal true, setVisible(true) blocks the calling code until the dialog is closed.
        super(parent, modal);
        
        // Builds, lays out and packs the components; after this call the dialog already has its
        // final size.
        this.initComponents();
        
        // The path comes from the same helper the other windows here use; Class.getResource
        // returns null when nothing is found on the class path.
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
    }

    
    /**
     * Creates the widgets, configures the HTML pane, wires the click handler and lays out the
     * scroll pane at a preferred 850 by 515 pixels before packing.
     */
    private void initComponents() {

        jmpOpcoes = new JPopupMenu();
        scrPanl = new JScrollPane();
        txtPnl = new JTextPane();

        // The JVM does not exit on close by itself; only a listener such as the one in main calls
        // System.exit.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Termos MinhaOficina");
        // Not resizable, so the dialog keeps the size pack computes from the 850 by 515 scroll
        // pane plus container gaps.
        setResizable(false);

        txtPnl.setEditable(false);
        txtPnl.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        // The content type must be text/html before setText, otherwise the tags and entities below
        // would appear as literal characters instead of being rendered.
        txtPnl.setContentType("text/html");
        // Style 0 is Font.PLAIN, at 11 points.
        txtPnl.setFont(new java.awt.Font("Microsoft YaHei", 0, 11));
        // Accented letters are written as HTML entities such as &ccedil;, so they render the same
        // whatever the source file encoding; the outer center element is overridden by each
        // block's own left alignment.
        txtPnl.setText("<center>\n" +
        "<h1 style=\"text-align: left;\">CONTRATO DE LICEN&Ccedil;A DE USU&Aacute;RIO FINAL PARA O MinhaOficina.</h1>\n" +
        "<p style=\"text-align: left;\"><strong>IMPORTANTE - LEIA COM ATEN&Ccedil;&Atilde;O:</strong> Este Contrato de Licen&ccedil;a de Usu&aacute;rio Final &eacute; um contrato legal entre voc&ecirc; (seja um indiv&iacute;duo ou uma entidade &uacute;nica) e a Vertex Labs para o produto acima identificado, o qual inclui um software de computador e pode incluir m&iacute;dia associada, documenta&ccedil;&atilde;o \"online\" ou eletr&ocirc;nica (\"PRODUTO DE SOFTWARE\"). Ao realizar a instala&ccedil;&atilde;o, c&oacute;pia ou qualquer outra forma de utilizar o SOFTWARE MinhaOficina, voc&ecirc; concorda com termos deste Contrato de Licen&ccedil;a de Usu&aacute;rio Final.</p>\n" +
        "<h2 style=\"text-align: left;\"><strong>LICEN&Ccedil;A DE USO DO PRODUTO DE SOFTWARE</strong>&nbsp;</h2>\n" +
        "<p style=\"text-align: left;\">O MinhaOficina &eacute; protegido por leis de direitos autorais e tratados internacionais de direitos autorais, bem como outras leis de propriedade intelectual e tratados.</p>\n" +
        "<p style=\"text-align: left;\">O PRODUTO DE SOFTWARE MinhaOficina &eacute; licenciado, n&atilde;o vendido, voc&ecirc; tem o direito de baix&aacute;-lo de forma gr&aacute;tis e us&aacute;-lo de acordo com a validade da licen&ccedil;a que voc&ecirc; adquiriu (Os Planos de 30 dias, 90 dias ou 365 dias).&nbsp;A dura&ccedil;&atilde;o do acesso &eacute;, evidentemente, v&aacute;lida at&eacute; a data de expira&ccedil;&atilde;o do registro, n&atilde;o sendo permitido acesso posterior &agrave; data de expira&ccedil;&atilde;o para consulta de dados, ou qualquer outra atividade.</p>\n" +
        "<p style=\"text-align: left;\">A autoriza&ccedil;&atilde;o de acesso ao programa &eacute; feito via internet, ent&atilde;o &eacute; obrigat&oacute;rio ter uma conex&atilde;o com a internet para uso do sistema.</p>\n" +
        "<p style=\"text-align: left;\">Ao comprar uma licen&ccedil;a de uso do programa atrav&eacute;s do Plano Escolhido, seu email ser&aacute; cadastrado em nosso banco de dados juntamente com as informa&ccedil;&otilde;es referentes ao seu plano. Para acessar o programa voc&ecirc; deve informar o email utilizado na compra, o programa far&aacute; a verifica&ccedil;&atilde;o do cadastro e autorizar&aacute; ou o Acesso ao Programa.</p>\n" +
        "<p style=\"text-align: left;\">Os Planos s&atilde;o pr&eacute;-pagos, n&atilde;o sendo poss&iacute;vel usar e pagar ao fim do per&iacute;odo de licen&ccedil;a.</p>\n" +
        "<p style=\"text-align: left;\"><strong> ATEN&Ccedil;&Atilde;O:</strong><br /> Voc&ecirc; n&atilde;o pode vender, alugar, arrendar ou emprestar o SOFTWARE.</p>\n" +
        "<p style=\"text-align: left;\">Voc&ecirc; n&atilde;o pode compartilhar seu email de acesso com outras pessoas em hip&oacute;tese alguma.</p>\n" +
        "<p style=\"text-align: left;\">Caso nosso sistema&nbsp;detecte uma destas pr&aacute;ticas proibidas seu registro ser&aacute; automaticamente desativado em nosso banco de dados.</p>\n" +
        "<p style=\"text-align: left;\"><strong>CONCESS&Atilde;O DE LICEN&Ccedil;A </strong><br /> Esta vers&atilde;o do programa pode ser instalada em mais de um computador, podendo ser feita a instala&ccedil;&atilde;o em casa ou no local de trabalho (Oficina Mec&acirc;nica) sendo utilizado pelo licenciado ou autorizado pelo mesmo, tendo um limite de no m&aacute;ximo 3 computadores diferentes. Caso nosso sistema&nbsp;detecte muitos computadores acessando o programa ao mesmo tempo e utilizando um mesmo email de acesso, o sistema&nbsp;automaticamente desativar&aacute; o cadastro e o acesso ao programa ser&aacute; bloqueado.</p>\n" +
        "<p style=\"text-align: left;\">O licenciado n&atilde;o deve usar, copiar, alugar, arrendar, vender, modificar, descompilar, desmontar, fazer engenharia reversa, ou transferir o PRODUTO DE SOFTWARE licenciado excepto nos casos previstos no presente acordo. Qualquer uso n&atilde;o autorizado deve resultar na rescis&atilde;o imediata desta licen&ccedil;a.</p>\n" +
        "<p style=\"text-align: left;\"><strong>PLANO DE ACESSO</strong><br />Cada plano de acesso cont&eacute;m suas respectivas funcionalidades, variando de plano para plano. Com isso, o licenciado tem o direito de usar as fun&ccedil;&otilde;es referentes somente ao plano que escolheu comprar.</p>\n" +
        "<p style=\"text-align: left;\"><strong>VERS&Atilde;O DO SOFTWARE</strong><br /> O SOFTWARE apresenta vers&atilde;o &uacute;nica para todos os usu&aacute;rios. Isso significa que ao adquirir uma licen&ccedil;a de uso do MinhaOficina, voc&ecirc; n&atilde;o pode escolher uma vers&atilde;o anterior para uso, sendo necess&aacute;rio atualizar para a vers&atilde;o atual visando um melhor funcionamento.</p>\n" +
        "<p style=\"text-align: left;\"><strong>DADOS INSERIDOS NO SOFTWARE</strong><br /> Os dados inseridos no software por parte dos usu&aacute;rios, permacem na m&aacute;quina em que o programa foi instalado. N&oacute;s n&atilde;o nos responsabilizamos por armazenar c&oacute;pia de seguran&ccedil;a dos dados dos usu&aacute;rios. A c&oacute;pia de seguran&ccedil;a (backup) &eacute; de responsabilidade de cada utilizador do programa.</p>\n" +
        "<p style=\"text-align: left;\">N&oacute;s oferemos funcionalidade de exporta&ccedil;&atilde;o de dados em formato Excel, os quais dever&atilde;o ser solicitado atrav&eacute;s de nosso suporte.</p>\n" +
        "<p style=\"text-align: left;\">N&atilde;o ser&aacute; de nossa responsabilidade apresentar os dados de maneira organizada.</p>\n" +
        "<p style=\"text-align: left;\">N&atilde;o ser&aacute; de nossa responsabilidade oferecer suporte para importa&ccedil;&atilde;o dos dados exportados do sistema MinhaOficina em outros sistemas.</p>\n" +
        "<p style=\"text-align: left;\"><strong>EMISS&Atilde;O DE NOTAS FISCAIS</strong><br /> O programa MinhaOficina com banco de dados em modo Desktop n&atilde;o faz a emiss&atilde;o de notas fiscais das Ordens de Servi&ccedil;o ou Vendas cadastradas nos m&oacute;dulos do sistema MinhaOficina. E os dados inseridos no programa s&atilde;o de responsabilidade unicamente do utilizador (dono da licen&ccedil;a de uso).</p>\n" +
        "<p style=\"text-align: left;\"><strong>RESPONSABILIDADE </strong><br /> N&oacute;s tentamos manter nosso produto de software o mais livre de erros poss&iacute;vel. No entanto, &eacute; regra geral, que nenhum software &eacute; sempre livre de erros, e o n&uacute;mero de erros aumenta com a complexidade do programa. N&atilde;o podemos garantir que este produto de software ser&aacute; executado em todos os ambientes, em qualquer m&aacute;quina compat&iacute;vel com o Windows, ou em conjunto com qualquer outro aplicativo, sem produzir erros. Qualquer responsabilidade nossa por danos de qualquer esp&eacute;cie fica negado. Em nenhum caso a Vertex Labs ou seus fornecedores ser&atilde;o respons&aacute;veis por quaisquer danos especiais, incidentais, indiretos, ou danos conseq&uuml;entes de qualquer natureza (incluindo, sem limita&ccedil;&atilde;o, danos por perda de lucros comerciais, interrup&ccedil;&atilde;o de neg&oacute;cios, perda de informa&ccedil;&otilde;es comerciais ou qualquer outra do tipo) decorrentes do uso ou da incapacidade de usar o SOFTWARE. Em qualquer caso, o a responsabilidade &eacute; limitada ao valor da licen&ccedil;a adquirida.</p>\n" +
        "<p style=\"text-align: left;\">Ap&oacute;s ler estes termos voc&ecirc; tem a op&ccedil;&atilde;o de concordar ou rejeitar os mesmos. Ao continuar com a instala&ccedil;&atilde;o e a utiliza&ccedil;&atilde;o do sistema voc&ecirc; estar&aacute; de acordo os termos apresentados.</p>\n" +
        "<p style=\"text-align: left;\">Obrigado por sua compreens&atilde;o e coopera&ccedil;&atilde;o.</p>\n" +
        "<p style=\"text-align: left;\">Vertex Labs</p>\n" +
        "<p style=\"text-align: left;\">Equipe MinhaOficina</p>\n" +
        "</center>");
        // Puts the caret at offset 0 so the scroll pane opens at the top of the text instead of
        // following the caret further down.
        txtPnl.setCaretPosition(0);
        txtPnl.setContentType("text/html");
        // Only mouseClicked is handled, and the handler it calls ignores every button but the
        // right one.
        txtPnl.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                txtPnlMouseClicked(e);
            }
        });
        scrPanl.setViewportView(txtPnl);

        // A single component with container gaps on each side; the Short.MAX_VALUE maximums let it
        // take any extra space.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrPanl, GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrPanl, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }


    /**
     * Right click only: the menu is rebuilt with one item and shown where the user clicked; other
     * buttons do nothing.
     */
    private void txtPnlMouseClicked(java.awt.event.MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e) ) {//botao direito
            // Clearing first is needed because the same menu object is reused; without it every
            // right click would append another copy item.
            jmpOpcoes.removeAll();

            JMenuItem itemCopiar = new JMenuItem("Copiar     ");
            itemCopiar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // JTextComponent.copy puts the selected text on the system clipboard; with no
                    // selection nothing is copied.
                    txtPnl.copy();
                }
            });

            jmpOpcoes.add(itemCopiar);

            // The event coordinates are relative to txtPnl, which is why it is passed as the
            // invoker.
            jmpOpcoes.show(txtPnl, e.getX(), e.getY());
        }
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Builds the dialog on the event dispatch thread, as Swing requires, with a fresh JFrame
        // that is never displayed as owner.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                DialogTermos dialog = new DialogTermos(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // windowClosing runs before the dispose, so closing the preview ends the
                        // whole process.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}

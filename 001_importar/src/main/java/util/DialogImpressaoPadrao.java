/*
 * Shows a filled JasperReports document in a modal dialog the size of the screen, built around a
 * JRViewer with a print button placed in the viewer's toolbar. preencheRelatorio loads a compiled
 * .jasper file from the classpath report folder and fills it, so its result can be passed to a
 * constructor. The button calls imprimirDocumento, which prints the documento field straight to
 * the default printer. The viewer keeps the document it was built with, so setDocumento changes
 * only what gets printed.
 */
package util;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JRViewer;

public class DialogImpressaoPadrao extends JDialog {

    private final JButton btnImprimir;
    private final JPanel pnlBotoes;
    /**
     * Holds the document that imprimirDocumento prints. It is set by the constructor and can be
     * replaced through setDocumento.
     */
    private JasperPrint documento;
    private final JLabel sep;

    /**
     * Janela de impressão com o ícone do programa
     */
    public DialogImpressaoPadrao(String titulo, JasperPrint doc) {
        // Delegates to the full constructor and loads the window icon from the classpath path that
        // MediaUtils supplies.
        this(titulo, Toolkit.getDefaultToolkit().getImage(DialogImpressaoPadrao.class.getResource(MediaUtils.pegaCaminhoIconeTela())), doc);
    }

    /**
     * Preenche o relatório compilado (arquivo.jasper da pasta de relatórios) com os parâmetros e os dados
     */
    public static JasperPrint preencheRelatorio(String arquivo, Map<String, Object> parametros, JRDataSource dados) throws JRException {
        // The path is the report folder, then the name, then ".jasper", resolved on the classpath;
        // for example, the name "recibo" gives the folder plus "recibo.jasper".
        URL url = DialogImpressaoPadrao.class.getResource(MediaUtils.pegaPastaRelatorios() + arquivo + ".jasper");
        return JasperFillManager.fillReport((JasperReport) JRLoader.loadObject(url), parametros, dados);
    }

    public DialogImpressaoPadrao(String titulo, Image icone, JasperPrint doc) {
        
        super.setTitle(titulo);
        super.setIconImage(icone);
        super.setLayout(new java.awt.BorderLayout());
        
        documento = doc;
        
        pnlBotoes = new JPanel(new java.awt.BorderLayout());
        pnlBotoes.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        getContentPane().add(pnlBotoes, BorderLayout.CENTER);
        
        btnImprimir = new JButton("Imprimir Documento");
        btnImprimir.setFont(new Font("Microsoft YaHei",0,11));
        btnImprimir.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_16.png")));
        btnImprimir.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                imprimirDocumento();
            }
        });
        
        sep = new JLabel("    ");
        
        // Substitui o segundo item da barra de ferramentas do visualizador pelo botão de impressão
        JRViewer viewer = new JRViewer(doc);          
        // Component 0 of the viewer is treated as its toolbar panel. Item 1 of that panel is
        // removed, and the spacer label and print button are appended at its end.
        pnlBotoes.add(viewer);          
        ((JPanel)viewer.getComponent(0)).remove(1); 
        ((JPanel)viewer.getComponent(0)).add(sep);
        ((JPanel)viewer.getComponent(0)).add(btnImprimir);
        
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screenSize = kit.getScreenSize();
        int screenHeight = screenSize.height;
        int screenWidth = screenSize.width;
        // Sized to the whole screen reported by the default toolkit.
        setSize(screenWidth, screenHeight);
        
        setResizable(true);
        setModal(true);
        
    }
    
    public void imprimirDocumento() {
        
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));        
        try {
            // Passing false skips the print dialog and sends the job to the default printer.
            JasperPrintManager.printReport(getDocumento(), false);
        } catch (JRException ex) {
            Logger.getLogger(DialogImpressaoPadrao.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
            // The error is logged and written to a file by ErroUtils, and it is not rethrown, so
            // the cursor is still restored below.
            ErroUtils.processaErro(ex);
        }
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        
    }

    public JasperPrint getDocumento() {
        return documento;
    }

    public void setDocumento(JasperPrint documento) {
        this.documento = documento;
    }
    
}

/*
 * Modal chooser for receivables reports: each of six buttons stores an option code from 1 to 6 in
 * opcaoSelecionada and hides the dialog, so a caller blocked in setVisible(true) on this modal
 * dialog resumes and reads getOpcaoSelecionada. The caller must call setDadosAcesso before showing
 * it, because formWindowOpened reads the licence plan to decide whether the two per-form reports
 * and the two charts are usable. Hiding instead of disposing keeps the instance and its chosen
 * code available to the caller. initComponents builds the gradient panel, buttons and GroupLayout
 * once, in the constructor.
 */
package financeiro.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import principal.model.entity.DadosAcesso;

import util.MediaUtils;

public class TelaRelatoriosContaReceber extends JDialog {

    /**
     * Code of the pressed button (1 to 6); stays 0, the int default, if the dialog is closed with
     * no button pressed, and keeps the last value if the same instance is shown again.
     */
    private int opcaoSelecionada;
    /**
     * Read only in formWindowOpened, which calls getLicenca().getPlano() on it directly, so a null
     * here throws NullPointerException when the window first opens.
     */
    private DadosAcesso dadosAcesso;
    private JButton btnGraficoContasAReceber;
    private JButton btnGraficoContasRecebidas;
    private JButton btnRelReceberForma;
    private JButton btnRelRecebidasForma;
    private JButton btnRelatorioContasAReceber;
    private JButton btnRelatorioContasRecebidas;
    private JPanel pnlPrincipal;

    /**
     * Components are built and packed before the window icon is set; the icon is loaded as a
     * classpath resource at the path MediaUtils supplies.
     */
    public TelaRelatoriosContaReceber(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        URL url = (this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela()));
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));

    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Paints a vertical gradient from (240,240,240) at the top to (248,248,248) at half
        // height, for example y = 109 on a 218-pixel panel. GradientPaint is acyclic here, so
        // everything below that line stays the second colour. Drawing goes through a copy from
        // g.create(), disposed afterwards, so the Graphics passed to the children keeps its state.
        pnlPrincipal = new JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                Graphics2D g2d = (Graphics2D) g.create();

                Color color1 = new Color(240, 240, 240);
                Color color2 = new Color(248, 248, 248);

                GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight() / 2, color2);

                g2d.setPaint(gp);
                // Arc sizes of 0 make these round-rect calls draw a plain rectangle.
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);

                g2d.setColor(new Color(240, 240, 240));
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);

                g2d.dispose();
                // Marked non-opaque before super.paintComponent so the panel's UI delegate skips
                // its own background fill, which would cover the gradient just drawn.
                super.setOpaque(false);
                super.paintComponent(g);
            }
        };
        btnRelatorioContasRecebidas = new JButton();
        btnRelatorioContasAReceber = new JButton();
        btnGraficoContasRecebidas = new JButton();
        btnGraficoContasAReceber = new JButton();
        btnRelReceberForma = new JButton();
        btnRelRecebidasForma = new JButton();

        // Closing with the window button disposes the dialog without setting any option, which
        // leaves opcaoSelecionada at its previous value.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Relatórios Contas Receber/Recebidas");
        setMaximumSize(new Dimension(510, 218));
        setResizable(false);
        // windowOpened fires only the first time the window becomes visible, so the plan check
        // runs once per instance; a later setDadosAcesso does not re-enable or disable buttons.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        pnlPrincipal.setMaximumSize(new Dimension(510, 218));
        pnlPrincipal.setMinimumSize(new Dimension(0, 0));

        btnRelatorioContasRecebidas.setFont(new Font("Microsoft YaHei", Font.BOLD, 14));
        btnRelatorioContasRecebidas.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/relatorio_contas_recebidas_20.png")));
        btnRelatorioContasRecebidas.setText("Relatório de Contas Recebidas");
        btnRelatorioContasRecebidas.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnRelatorioContasRecebidas.setMaximumSize(new Dimension(3000, 3000));
        btnRelatorioContasRecebidas.setMinimumSize(new Dimension(0, 0));
        btnRelatorioContasRecebidas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatorioContasRecebidasActionPerformed(evt);
            }
        });

        btnRelatorioContasAReceber.setFont(new Font("Microsoft YaHei", Font.BOLD, 14));
        btnRelatorioContasAReceber.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/relatorio_contas_receber_20.png")));
        btnRelatorioContasAReceber.setText("Relatório de Contas a Receber");
        btnRelatorioContasAReceber.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnRelatorioContasAReceber.setMaximumSize(new Dimension(3000, 3000));
        btnRelatorioContasAReceber.setMinimumSize(new Dimension(0, 0));
        btnRelatorioContasAReceber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatorioContasAReceberActionPerformed(evt);
            }
        });

        btnGraficoContasRecebidas.setFont(new Font("Microsoft YaHei", Font.BOLD, 14));
        btnGraficoContasRecebidas.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/graficos_contas_recebidas_20.png")));
        btnGraficoContasRecebidas.setText("Gráfico de Contas Recebidas");
        // Both chart buttons and both per-form buttons start disabled; formWindowOpened is the
        // only place in this class that enables them.
        btnGraficoContasRecebidas.setEnabled(false);
        btnGraficoContasRecebidas.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnGraficoContasRecebidas.setMaximumSize(new Dimension(3000, 3000));
        btnGraficoContasRecebidas.setMinimumSize(new Dimension(0, 0));
        btnGraficoContasRecebidas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGraficoContasRecebidasActionPerformed(evt);
            }
        });

        btnGraficoContasAReceber.setFont(new Font("Microsoft YaHei", Font.BOLD, 14));
        btnGraficoContasAReceber.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/graficos_contas_receber_20.png")));
        btnGraficoContasAReceber.setText("Gráfico de Contas a Receber");
        btnGraficoContasAReceber.setEnabled(false);
        btnGraficoContasAReceber.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnGraficoContasAReceber.setMaximumSize(new Dimension(3000, 3000));
        btnGraficoContasAReceber.setMinimumSize(new Dimension(0, 0));
        btnGraficoContasAReceber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGraficoContasAReceberActionPerformed(evt);
            }
        });

        btnRelReceberForma.setFont(new Font("Microsoft YaHei", Font.BOLD, 14));
        btnRelReceberForma.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_creceber_20.png")));
        btnRelReceberForma.setText("Contas a Receber por Forma");
        btnRelReceberForma.setEnabled(false);
        btnRelReceberForma.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnRelReceberForma.setMaximumSize(new Dimension(3000, 3000));
        btnRelReceberForma.setMinimumSize(new Dimension(0, 0));
        btnRelReceberForma.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelReceberFormaActionPerformed(evt);
            }
        });

        btnRelRecebidasForma.setFont(new Font("Microsoft YaHei", Font.BOLD, 14));
        btnRelRecebidasForma.setIcon(new ImageIcon(getClass().getResource("/recursos/imagens/img_creceber_20.png")));
        btnRelRecebidasForma.setText("Contas Recebidas por Forma");
        btnRelRecebidasForma.setEnabled(false);
        btnRelRecebidasForma.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnRelRecebidasForma.setMaximumSize(new Dimension(3000, 3000));
        btnRelRecebidasForma.setMinimumSize(new Dimension(0, 0));
        btnRelRecebidasForma.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelRecebidasFormaActionPerformed(evt);
            }
        });

        GroupLayout pnlPrincipalLayout = new GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        // Horizontally, the first three buttons share a parallel group that is not resizable,
        // followed by a gap that can grow. The per-form buttons and the receivable-accounts chart
        // are added straight to the outer group with maximum size Short.MAX_VALUE, so they stretch
        // to the panel width.
        pnlPrincipalLayout.setHorizontalGroup(
                pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                                .addGroup(pnlPrincipalLayout.createParallelGroup(Alignment.LEADING, false)
                                                        .addComponent(btnRelatorioContasRecebidas, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(btnGraficoContasRecebidas, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(btnRelatorioContasAReceber, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(btnRelRecebidasForma, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnRelReceberForma, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnGraficoContasAReceber, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertically, the buttons stack as receivable report, received report, the two per-form
        // reports, then the two charts, separated by related gaps. That order differs from the
        // option codes, which run 2, 1, 3, 4, 5, 6 down the column.
        pnlPrincipalLayout.setVerticalGroup(
                pnlPrincipalLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(pnlPrincipalLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(btnRelatorioContasAReceber, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnRelatorioContasRecebidas, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnRelReceberForma, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnRelRecebidasForma, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnGraficoContasAReceber, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnGraficoContasRecebidas, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane holds the panel at its preferred size in both directions, so pack()
        // below sizes the dialog to fit the panel's buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(pnlPrincipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(pnlPrincipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }

    /**
     * Code 2 means the receivable accounts report. Hiding a modal dialog returns control to the
     * caller's setVisible(true), which then reads the code.
     */
    private void btnRelatorioContasAReceberActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(2);
        setVisible(false);
    }

    /**
     * Code 5 means the receivable accounts chart; the button is clickable only after the plan
     * check enabled it.
     */
    private void btnGraficoContasAReceberActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(5);
        setVisible(false);
    }

    /**
     * Code 6 means the received accounts chart, also gated by the plan check.
     */
    private void btnGraficoContasRecebidasActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(6);
        setVisible(false);
    }

    /**
     * Code 1 means the received accounts report; this button is never touched by the plan check.
     */
    private void btnRelatorioContasRecebidasActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(1);
        setVisible(false);
    }

    /**
     * Code 3 means receivable accounts by form, gated by the plan check.
     */
    private void btnRelReceberFormaActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(3);

        setVisible(false);
    }

    /**
     * Code 4 means received accounts by form, gated by the plan check.
     */
    private void btnRelRecebidasFormaActionPerformed(ActionEvent evt) {
        setOpcaoSelecionada(4);
        setVisible(false);
    }


    /**
     * Enables the four gated buttons only when the licence plan id is one of the four listed; any
     * other id, for example 10, takes the else branch and sets all four disabled again.
     */
    private void formWindowOpened(WindowEvent evt) {
        // only these plans have access to the per-form reports and the charts
        int plano = getDadosAcesso().getLicenca().getPlano().getId_plano();
        if (plano == 7 || plano == 8 || plano == 9 || plano == 11) {
            btnRelReceberForma.setEnabled(true);
            btnRelRecebidasForma.setEnabled(true);
            btnGraficoContasAReceber.setEnabled(true);
            btnGraficoContasRecebidas.setEnabled(true);
        } else {
            btnRelReceberForma.setEnabled(false);
            btnRelRecebidasForma.setEnabled(false);
            btnGraficoContasAReceber.setEnabled(false);
            btnGraficoContasRecebidas.setEnabled(false);
        }
    }


    /**
     * Standalone launcher: builds the dialog on the event dispatch thread with a new parent frame,
     * and closing the window ends the JVM through System.exit.
     */
    public static void main(String args[]) {

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                TelaRelatoriosContaReceber dialog = new TelaRelatoriosContaReceber(new JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });

    }

    /**
     * Toggles only the receivable accounts report button, separately from the plan check, which
     * never changes this button.
     */
    public void habilitarOrcamento() {
        btnRelatorioContasAReceber.setEnabled(true);
    }

    public void desabilitarOrcamento() {
        btnRelatorioContasAReceber.setEnabled(false);
    }

    /**
     * Meant to be read after the modal setVisible(true) returns: 0 if nothing was chosen on a
     * fresh instance, otherwise the code set by the last button pressed.
     */
    public int getOpcaoSelecionada() {
        return opcaoSelecionada;
    }

    public void setOpcaoSelecionada(int opcaoSelecionada) {
        this.opcaoSelecionada = opcaoSelecionada;
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    /**
     * Must be called before the dialog is first shown, since the window-opened handler reads the
     * plan from this value.
     */
    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }
}

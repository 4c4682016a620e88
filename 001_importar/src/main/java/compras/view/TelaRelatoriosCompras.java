/*
 * A modal dialog that lets the user pick a purchase report and hands the choice back as an integer
 * code. The caller sets the access data, shows the dialog, and reads getOpcaoSelecionada after it
 * hides. Each of the seven stacked buttons stores its code in opcaoSelecionada and hides the
 * dialog, which ends the blocking setVisible(true) call of a modal dialog. When the window first
 * opens, the license plan read from the access data decides whether the six buttons beyond the
 * general report are enabled. The buttons sit on a custom-painted panel with a light gray vertical
 * gradient.
 */
package compras.view;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import principal.model.entity.DadosAcesso;

import util.MediaUtils;

public class TelaRelatoriosCompras extends JDialog {

    /**
     * Code of the chosen report: 1 general, 2 most used products, 3 brands, 4 products and brands,
     * 5 suppliers, 6 chart, 7 categories. No handler sets it when the window is closed without a
     * choice, so it keeps its previous value, which is 0 on a new dialog.
     */
    private int opcaoSelecionada;
    /**
     * Must be set through setDadosAcesso before the dialog is shown, because formWindowOpened
     * reads the plan through it as the window opens.
     */
    private DadosAcesso dadosAcesso;
    private JButton btnGraficoCompra;
    private JButton btnRelComprasForn;
    private JButton btnRelMarcasUsadas;
    private JButton btnRelProdCategorias;
    private JButton btnRelProdMarcasUsadas;
    private JButton btnRelProdsMaisUsados;
    private JButton btnRelatorioGeral;
    private JPanel pnlPrincipal;

    /**
     * Builds and packs the components first, then sets the window icon from the path MediaUtils
     * supplies, resolved against this class's resources. The modal flag decides whether
     * setVisible(true) blocks the caller until a button hides the dialog.
     */
    public TelaRelatoriosCompras(java.awt.Frame parent, boolean modal) {

        super(parent, modal);
        initComponents();

        // SETA A IMAGEM NO ICONE DA TELA
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        Image icon = Toolkit.getDefaultToolkit().getImage(url);
        super.setIconImage(icon);

    }

    private void initComponents() {

        pnlPrincipal = new JPanel() {

            @Override
            public void paintComponent(Graphics g) {

                // Paints on a copy of the graphics context, so dispose discards the paint and
                // color changes and they never reach the original g that is passed to
                // super.paintComponent.
                Graphics2D g2d = (Graphics2D) g.create();
                Color color1 = new Color(240, 240, 240);
                Color color2 = new Color(248, 248, 248);
                // Vertical gradient from gray 240 at the top to 248 at half the height. This
                // GradientPaint is acyclic, so the lower half is solid 248.
                GradientPaint gp = new GradientPaint(0, 0, color1, 0, this.getHeight() / 2, color2);
                g2d.setPaint(gp);
                // Arc sizes of 0 make these plain rectangles: a fill over the whole panel, then a
                // border in the start color drawn over its edge.
                g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.setColor(new Color(240, 240, 240));
                g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
                g2d.dispose();
                // Marking the panel non-opaque before the superclass paints stops Swing from
                // filling the background over the gradient.
                super.setOpaque(false);
                super.paintComponent(g);

            }
        };
        btnRelatorioGeral = new JButton();
        btnRelProdsMaisUsados = new JButton();
        btnRelMarcasUsadas = new JButton();
        btnRelProdMarcasUsadas = new JButton();
        btnGraficoCompra = new JButton();
        btnRelComprasForn = new JButton();
        btnRelProdCategorias = new JButton();

        // Closing from the title bar disposes the dialog and never touches opcaoSelecionada.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tela Relatórios Compras");
        setResizable(false);
        // The plan check runs on the first windowOpened event, so dadosAcesso has to be in place
        // before the first setVisible(true).
        addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        // Font style 1 is bold, at 14 points. This is the only button that is never disabled,
        // whatever the plan.
        btnRelatorioGeral.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        btnRelatorioGeral.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_relatorio_20.png")));
        btnRelatorioGeral.setText("Relatório Geral de Compras");
        btnRelatorioGeral.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnRelatorioGeral.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelatorioGeralActionPerformed(evt);
            }
        });

        btnRelProdsMaisUsados.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        btnRelProdsMaisUsados.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controle_compras_20.png")));
        btnRelProdsMaisUsados.setText("Relatório de Produtos mais Usados");
        // Starts disabled. formWindowOpened enables it, together with the other plan-restricted
        // buttons, when the plan allows.
        btnRelProdsMaisUsados.setEnabled(false);
        btnRelProdsMaisUsados.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnRelProdsMaisUsados.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelProdsMaisUsadosActionPerformed(evt);
            }
        });

        btnRelMarcasUsadas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        btnRelMarcasUsadas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_estoque_20.png")));
        btnRelMarcasUsadas.setText("Relatório de Marcas mais Usadas");
        btnRelMarcasUsadas.setEnabled(false);
        btnRelMarcasUsadas.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnRelMarcasUsadas.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelMarcasUsadasActionPerformed(evt);
            }
        });

        btnRelProdMarcasUsadas.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        btnRelProdMarcasUsadas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_estoque_20.png")));
        btnRelProdMarcasUsadas.setText("Relatório Prod/Marcas mais Usados");
        btnRelProdMarcasUsadas.setEnabled(false);
        btnRelProdMarcasUsadas.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnRelProdMarcasUsadas.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelProdMarcasUsadasActionPerformed(evt);
            }
        });

        btnGraficoCompra.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        btnGraficoCompra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_plan_20.png")));
        btnGraficoCompra.setText("Gráfico de Compras");
        btnGraficoCompra.setEnabled(false);
        btnGraficoCompra.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnGraficoCompra.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGraficoCompraActionPerformed(evt);
            }
        });

        btnRelComprasForn.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        btnRelComprasForn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_fornecedor_20.png")));
        btnRelComprasForn.setText("Compras por Fornecedores");
        btnRelComprasForn.setEnabled(false);
        btnRelComprasForn.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnRelComprasForn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelComprasFornActionPerformed(evt);
            }
        });

        btnRelProdCategorias.setFont(new java.awt.Font("Microsoft YaHei", 1, 14));
        btnRelProdCategorias.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_pasta_20.png")));
        btnRelProdCategorias.setText("Relatório por Categoria de Produto");
        btnRelProdCategorias.setEnabled(false);
        btnRelProdCategorias.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnRelProdCategorias.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelProdCategoriasActionPerformed(evt);
            }
        });

        // Horizontally, every button sits in one parallel group with an unbounded maximum width,
        // so all of them stretch to the width of the widest one.
        GroupLayout pnlPrincipalLayout = new GroupLayout(pnlPrincipal);
        pnlPrincipal.setLayout(pnlPrincipalLayout);
        pnlPrincipalLayout.setHorizontalGroup(
                pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlPrincipalLayout.createSequentialGroup().addContainerGap().addGroup(pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(btnRelProdMarcasUsadas, -1, -1, Short.MAX_VALUE).addComponent(btnRelMarcasUsadas, -1, -1, Short.MAX_VALUE).addComponent(btnRelProdsMaisUsados, -1, -1, Short.MAX_VALUE).addComponent(btnRelatorioGeral, -1, -1, Short.MAX_VALUE).addComponent(btnGraficoCompra, -1, -1, Short.MAX_VALUE).addComponent(btnRelComprasForn, -1, -1, Short.MAX_VALUE).addComponent(btnRelProdCategorias, -1, -1, Short.MAX_VALUE)).addContainerGap()));
        // The vertical order is general, products, brands, products/brands, categories, suppliers,
        // chart. This differs from the option codes (categories is 7, chart is 6). The trailing
        // container gap absorbs any extra height.
        pnlPrincipalLayout.setVerticalGroup(
                pnlPrincipalLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlPrincipalLayout.createSequentialGroup().addContainerGap().addComponent(btnRelatorioGeral).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnRelProdsMaisUsados).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnRelMarcasUsadas).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnRelProdMarcasUsadas).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnRelProdCategorias).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnRelComprasForn).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnGraficoCompra)
                                .addContainerGap(-1, Short.MAX_VALUE)));

        // -2 is the preferred size and -1 the default size, so the panel keeps its preferred width
        // and stretches vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pnlPrincipal, -2, -1, -2));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pnlPrincipal, -1, -1, Short.MAX_VALUE));

        // pack sizes the non-resizable dialog to the preferred size of the layout.
        pack();
    }

    private void btnRelatorioGeralActionPerformed(java.awt.event.ActionEvent evt) {
        // Seleciona o relatório geral de compras e fecha a tela.
        this.setOpcaoSelecionada(1);
        // Hiding a modal dialog returns control to the code that called setVisible(true), which
        // can then read the code. The dialog is only hidden, not disposed, so it can be shown
        // again.
        this.setVisible(false);
    }

    private void btnGraficoCompraActionPerformed(java.awt.event.ActionEvent evt) {
        // The chart uses code 6 even though its button is last in the column.
        this.setOpcaoSelecionada(6);
        this.setVisible(false);
    }

    private void btnRelProdsMaisUsadosActionPerformed(java.awt.event.ActionEvent evt) {
        // Seleciona o relatório de produtos mais usados.
        this.setOpcaoSelecionada(2);
        this.setVisible(false);
    }

    private void btnRelMarcasUsadasActionPerformed(java.awt.event.ActionEvent evt) {
        // Seleciona o relatório de marcas mais usadas.
        this.setOpcaoSelecionada(3);
        this.setVisible(false);
    }

    private void btnRelProdMarcasUsadasActionPerformed(java.awt.event.ActionEvent evt) {
        // Seleciona o relatório dos produtos e marcas mais usados.
        this.setOpcaoSelecionada(4);
        this.setVisible(false);
    }

    private void btnRelComprasFornActionPerformed(java.awt.event.ActionEvent evt) {
        // Seleciona o relatório de compras por fornecedores.
        this.setOpcaoSelecionada(5);
        this.setVisible(false);
    }

    /**
     * Dereferences the access data, license and plan in one chain, so each of them must be
     * non-null when the window opens.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {

        // Os relatórios além do geral só ficam disponíveis nos planos 7, 8, 9 e 11.
        int plano = this.getDadosAcesso().getLicenca().getPlano().getId_plano();

        // For example, plan 8 matches and enables all six buttons. Plan 10 matches none of the
        // four ids, so only the general report stays usable.
        if (plano != 7 && plano != 8 && plano != 9 && plano != 11) {

            btnRelProdsMaisUsados.setEnabled(false);
            btnRelMarcasUsadas.setEnabled(false);
            btnRelProdCategorias.setEnabled(false);
            btnRelProdMarcasUsadas.setEnabled(false);
            btnRelComprasForn.setEnabled(false);
            btnGraficoCompra.setEnabled(false);

        } else {

            btnRelProdsMaisUsados.setEnabled(true);
            btnRelMarcasUsadas.setEnabled(true);
            btnRelProdMarcasUsadas.setEnabled(true);
            btnRelProdCategorias.setEnabled(true);
            btnRelComprasForn.setEnabled(true);
            btnGraficoCompra.setEnabled(true);

        }

    }

    private void btnRelProdCategoriasActionPerformed(java.awt.event.ActionEvent evt) {
        // Seleciona o relatório por categoria de produto.
        this.setOpcaoSelecionada(7);
        this.setVisible(false);
    }

    /**
     * Standalone launcher: builds the dialog on the event dispatch thread with a throwaway parent
     * frame, and exits the JVM when the window is closed.
     */
    public static void main(String args[]) {

        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {

                TelaRelatoriosCompras dialog = new TelaRelatoriosCompras(new javax.swing.JFrame(), true);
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
     * Read by the caller after the modal dialog hides, to learn which report was chosen.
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

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

}

/*
 * Shows a dialog with a stacked bar chart of paid-account totals per month, taking its dataset
 * from FinanceiroController for an optional date range. The constructor stores both dates first,
 * builds the chart, then installs a stacked renderer that labels and tooltips each bar in R$
 * before setting the panel, icon and close behaviour. main opens it with no range.
 */
package financeiro.view;

import financeiro.controller.FinanceiroController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Toolkit;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RefineryUtilities;
import org.jfree.ui.TextAnchor;

import util.MediaUtils;

public class ContasPagasGrafico extends JDialog {

//    Variáveis de controle de Data Inicial e Data Final
    private final Date d_inicial;
    private final Date d_final;

//    Função Construtora
    public ContasPagasGrafico(final String applicationTitle, final String chartTitle, Date dataInicial, Date dataFinal) {
        super.setTitle(applicationTitle);
        // Both fields must be set before the next statement, because createBarChart calls
        // createDataset, which reads them.
        this.d_inicial = dataInicial;
        this.d_final = dataFinal;
        final JFreeChart lineChart = ChartFactory.createBarChart(chartTitle, "Meses",
                "Total de Contas Pagas em R$", createDataset(), PlotOrientation.VERTICAL, true, true, false);

        final DecimalFormat df = new DecimalFormat("###,###,###,###,##0.00"); // Formatação

        // The false argument keeps stacks in absolute values, not percentages; this renderer
        // replaces the one createBarChart made.
        final StackedBarRenderer renderer = new StackedBarRenderer(false);
        final Color c1 = new Color(255, 127, 80); // Cor da barra

        final GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, c1, 0.0f, 0.0f, c1.brighter());
        // Only series 0 gets the gradient; any further series keep the renderer's default paints.
        renderer.setSeriesPaint(0, gp0);

        // {2} is the item value run through df, so 1234.5 shows as R$ 1,234.50, with separators
        // from the default locale.
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("R$ {2}", df)); // Aplica a o formato do texto antes da barra
        renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator("{0} em {1} --> R$ {2}", df)); // Aplica formato de texto para Tool Tips (quando o mouse fica em cima)
        renderer.setBaseItemLabelsVisible(true); // Deixa visivel textos das barras
        renderer.setBaseItemLabelPaint(Color.black); // Aplica cor da fonte do texto antes da barra
        renderer.setBaseItemLabelFont(new Font("Microsoft Ya-Hei", Font.BOLD, 12)); // Aplica fonte do texto antes da barra
        // An angle of minus half pi turns each label a quarter turn so it runs along its bar.
        renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.CENTER, TextAnchor.CENTER, Math.PI / -2.0)); // Aplica posição e ângulo
        lineChart.getCategoryPlot().setRenderer(renderer);

//        Painel/Tela do Grafico
        final ChartPanel chartPanel = new ChartPanel(lineChart);
        chartPanel.setPreferredSize(new Dimension(1100, 480));
        super.setContentPane(chartPanel);

        final URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        super.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    }

//    Data Set do Gráfico
    private DefaultCategoryDataset createDataset() {
        // If only one date is given, both are dropped and the query gets two nulls, the same call
        // as when neither is set.
        if (d_inicial != null && d_final != null) {
            return new FinanceiroController().pesquisaContasPagasGrafico(d_inicial, d_final);
        } else {
            return new FinanceiroController().pesquisaContasPagasGrafico(null, null);
        }
    }

//    Função Principal
    public static void main(final String[] args) {

        final ContasPagasGrafico chart = new ContasPagasGrafico("Total"
                + " das Contas Pagas", "Valor Total de Contas Pagas por Mês", null, null);
        // pack sizes the dialog from the panel's preferred 1100 by 480 before it is centred.
        chart.pack();
        RefineryUtilities.centerFrameOnScreen(chart);
        chart.setVisible(true);

    }

}

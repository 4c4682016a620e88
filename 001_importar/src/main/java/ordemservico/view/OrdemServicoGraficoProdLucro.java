/*
 * Shows a dialog with a JFreeChart vertical bar chart of totals per month. OrdemServicoController
 * builds the dataset from an optional date range and an only-finished flag. The constructor stores
 * the range and flag before createDataset reads them. It then styles the plot, three series
 * colours, value labels and tooltips, and places the chart in a ChartPanel as the content pane.
 * main opens the chart with no dates and the flag off.
 */
package ordemservico.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Toolkit;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JDialog;

import ordemservico.controller.OrdemServicoController;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RefineryUtilities;
import org.jfree.ui.TextAnchor;

import util.MediaUtils;

public class OrdemServicoGraficoProdLucro extends JDialog {

    /**
     * Search range. If either end is null, createDataset sends null for both.
     */
    private final Date d_inicial, d_final;
    private final boolean somente_finalizadas;

    public OrdemServicoGraficoProdLucro(String applicationTitle, String chartTitle, Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        super.setTitle(applicationTitle);
        // The fields must be assigned before createBarChart below, because its argument list calls
        // createDataset, which reads them.
        this.d_inicial = dataInicial;
        this.d_final = dataFinal;
        this.somente_finalizadas=somenteFinalizadas;
        // The trailing flags turn on the legend and tooltips and turn off URL generation.
        JFreeChart barChart = ChartFactory.createBarChart(chartTitle,
                "Meses (Passe o mouse sobre o gráfico para exibir os valores)", "Total", createDataset(),
                PlotOrientation.VERTICAL, true, true, false);

        CategoryPlot plot = barChart.getCategoryPlot();
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        CategoryAxis axis = plot.getDomainAxis();
        // Gap between month groups, as 20% of the axis length.
        axis.setCategoryMargin(0.2);
        // Groups thousands and always shows two decimals. For example, 1234567.5 becomes
        // 1,234,567.50, with separators following the default locale.
        DecimalFormat df = new DecimalFormat("###,###,###,###,##0.00");
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setDrawBarOutline(false);
        Color c1 = new Color(240, 230, 140);
        GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, c1,
                0.0f, 0.0f, c1.brighter());
        Color c2 = new Color(255, 127, 80);
        GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, c2,
                0.0f, 0.0f, c2.brighter());
        Color c3 = new Color(144,238,144);
        GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, c3,
                0.0f, 0.0f, c3.brighter());
        // Only the first three series get the colours above. Any further series keep the
        // renderer's default paint.
        renderer.setSeriesPaint(0, gp0);
        renderer.setSeriesPaint(1, gp1);
        renderer.setSeriesPaint(2, gp2);
        // {2} is the value, so a bar of 1500 is labelled "R$ 1,500.00". The tooltip adds {0}, the
        // series name, and {1}, the month category.
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("R$ {2}", df));
        renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator("{0} em {1} --> R$ {2}", df));
        renderer.setBaseItemLabelsVisible(true);
        renderer.setBaseItemLabelPaint(Color.black);
        renderer.setBaseItemLabelFont(new Font("Microsoft Ya-Hei", Font.BOLD, 12));
        // Centres each label in its bar and rotates it a quarter turn, so the text runs
        // vertically.
        renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.CENTER,
                TextAnchor.CENTER, -Math.PI / 2.0));
        barChart.getCategoryPlot().setRenderer(renderer);
        ChartPanel chartPanel = new ChartPanel(barChart);
        // pack() uses this preferred size to set the dialog size.
        chartPanel.setPreferredSize(new Dimension(1200, 570));
        super.setContentPane(chartPanel);
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        // Closing disposes only this dialog.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    private DefaultCategoryDataset createDataset() {
        // If one date is missing, both are sent as null, even when the other one is set.
        if(d_inicial==null || d_final==null){
            return new OrdemServicoController().pesquisaOrdensGraficoProdLucro(null, null, somente_finalizadas);
        }
        
        return new OrdemServicoController().pesquisaOrdensGraficoProdLucro(this.d_inicial, this.d_final, somente_finalizadas);
    }

    /**
     * Standalone launcher: it sizes the dialog to the panel, centres it on screen and shows it.
     */
    public static void main(String[] args) {
        OrdemServicoGraficoProdLucro chart = new OrdemServicoGraficoProdLucro("Soma do Total de Produtos / Lucro Vendido",
                "Valor Total de Produtos / Lucro por Mês",null, null, false);
        chart.pack();
        RefineryUtilities.centerFrameOnScreen(chart);
        chart.setVisible(true);
    }
}

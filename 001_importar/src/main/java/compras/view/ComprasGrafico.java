/*
 * Shows a dialog with a vertical JFreeChart bar chart of purchase totals per month, with months on
 * the category axis and values in R$. The constructor stores the date range first, then builds the
 * chart from the dataset that CompraController.pesquisaCompras returns, puts it in a ChartPanel,
 * sets the window icon and makes closing dispose the dialog. The caller still has to pack, place
 * and show the dialog, as main does.
 */
package compras.view;

import compras.controller.CompraController;

import java.awt.Toolkit;
import java.net.URL;
import java.util.Date;

import javax.swing.JDialog;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RefineryUtilities;

import util.MediaUtils;

/**
 * Diálogo com gráfico de barras do total de compras por mês.
 */
public class ComprasGrafico extends JDialog {

    private final Date d_inicial;
    private final Date d_final;

    /**
     * The dates are assigned before createBarChart runs because createDataset, called inside that
     * expression, reads these fields.
     */
    public ComprasGrafico(String applicationTitle, String chartTitle, Date dataInicial, Date dataFinal) {

        setTitle(applicationTitle);
        this.d_inicial = dataInicial;
        this.d_final = dataFinal;
        // based on the dataset we create the chart
        JFreeChart lineChart = ChartFactory.createBarChart(chartTitle,
                "Meses", "Total de Compras em R$",
                createDataset(), PlotOrientation.VERTICAL,
                true, true, false);

        ChartPanel chartPanel = new ChartPanel(lineChart);
        chartPanel.setPreferredSize(new java.awt.Dimension(1100, 480));
        setContentPane(chartPanel);
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Passes the range on only when both ends are set; if either date is null, both are sent as
     * null.
     */
    private DefaultCategoryDataset createDataset() {
        if (d_inicial != null && d_final != null) {
            return new CompraController().pesquisaCompras(d_inicial, d_final);
        } else {
            return new CompraController().pesquisaCompras(null, null);
        }
    }

    /**
     * Launches the chart standalone with no date range, so the dataset is requested with null for
     * both dates.
     */
    public static void main(String[] args) {

        ComprasGrafico chart = new ComprasGrafico(
                "Soma das Compras",
                "Valor Total de Compras por Mês",
                null, null);

        chart.pack();
        RefineryUtilities.centerFrameOnScreen(chart);
        chart.setVisible(true);

    }

}

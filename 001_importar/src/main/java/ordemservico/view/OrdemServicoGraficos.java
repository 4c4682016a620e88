/*
 * Shows a dialog with a vertical bar chart of order totals for an optional date range and a flag
 * for finalized orders only, with categories labelled as months on the axis. The constructor
 * stores the dates and flag before building the chart, because createDataset reads those fields
 * while ChartFactory runs. A stacked bar renderer replaces the default one, printing each value
 * rotated inside its bar and in a tooltip, both with two decimals. main opens the dialog with no
 * date range and no filter.
 */
package ordemservico.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JDialog;

import ordemservico.controller.OrdemServicoController;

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

public class OrdemServicoGraficos extends JDialog {
    private final Date d_inicial;
    private final Date d_final;
    private final boolean somente_finalizadas;
    
    public OrdemServicoGraficos(String applicationTitle, String chartTitle, Date dataInicial, Date dataFinal, boolean somenteFinalizadas) {
        
        super.setTitle(applicationTitle);
        // These fields must be assigned here, ahead of the createDataset call below, or the query
        // would see null dates and a false flag.
        d_inicial = dataInicial;
        d_final = dataFinal;
        somente_finalizadas = somenteFinalizadas;
        // Create chart
        JFreeChart lineChart = ChartFactory.createBarChart(
                chartTitle, 
                "Meses (Passe o mouse sobre o gráfico para exibir os valores)",
                "Total",
                createDataset(), 
                PlotOrientation.VERTICAL, 
                true, 
                true, 
                false);
        
        //  Creates renderer      
       DecimalFormat df = new DecimalFormat("###,###,###,###,##0.00");
       // false keeps absolute values instead of percentages of each stack.
       StackedBarRenderer renderer = new StackedBarRenderer(false);
       
       //Implementa ToolTips e rótulos verticais para os gráficos.
       renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("R$ {2}", df));
       // {0} is the series, {1} the category and {2} the value; the default locale sets the
       // symbols, so 1234.5 shows as 1,234.50 under English settings.
       renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator("{0} em {1} --> R$ {2}", df));
       renderer.setBaseItemLabelsVisible(true);
       renderer.setBaseItemLabelPaint(Color.black);
       renderer.setBaseItemLabelFont(new Font("Microsoft Ya-Hei", Font.BOLD, 12));
       // The -π/2 angle turns each label a quarter turn so it runs vertically inside the bar.
       renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.CENTER,
               TextAnchor.CENTER, TextAnchor.CENTER, -Math.PI / 2.0));
       lineChart.getCategoryPlot().setRenderer(renderer);
        ChartPanel chartPanel = new ChartPanel(lineChart);
        
        chartPanel.setPreferredSize(new java.awt.Dimension(1100, 480));
        super.setContentPane(chartPanel);
        URL url = getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        // Disposing on close frees only this dialog and leaves the rest of the application
        // running.
        super.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }
    
    private DefaultCategoryDataset createDataset() {
        
        // A range with only one date set is sent as no range at all, with both dates null.
        if (d_inicial != null && d_final != null) {
            return (new OrdemServicoController().pesquisaOrdensGrafico(d_inicial, d_final, somente_finalizadas));
        } else {
            return (new OrdemServicoController().pesquisaOrdensGrafico(null, null, somente_finalizadas));
        }
    }

    public static void main(String[] args) {
        OrdemServicoGraficos chart = new OrdemServicoGraficos("Soma das Ordens de Serviço",
                "Valor Total de Ordens de Serviço por Mês", null, null, false);
        // Packing first applies the 1100x480 preferred size, so centering uses the real dialog
        // size.
        chart.pack();
        RefineryUtilities.centerFrameOnScreen(chart);
        chart.setVisible(true);

    }
}

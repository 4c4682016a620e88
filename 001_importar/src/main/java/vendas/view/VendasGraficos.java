/*
 * Shows a dialog with a stacked bar chart of sales totals per month, filled by
 * VendaController.pesquisaVendas for an optional date range and a finished-only flag. The
 * constructor assigns the filter fields before building the chart, since chart creation calls
 * createDataset. It then replaces the plot's default renderer with a labelled stacked one and sets
 * the chart panel as content. main opens it for all dates.
 */
package vendas.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.JDialog;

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

import vendas.controller.VendaController;

public class VendasGraficos extends JDialog{
    
    private final Date d_inicial;
    private final Date d_final;
    private final boolean somente_finalizadas;
    
    public VendasGraficos(String applicationTitle, String chartTitle, Date d_inicial, Date d_final, boolean somente_finalizadas ){   
    
        super.setTitle(applicationTitle);
        
        this.d_inicial = d_inicial;
        this.d_final = d_final;
        this.somente_finalizadas = somente_finalizadas;
        
        // A plain bar chart is created first; its default renderer is swapped for a stacked one
        // below.
        JFreeChart lineChart = ChartFactory.createBarChart(chartTitle, 
               "Meses (Passe o mouse sobre o gráfico para exibir os valores)", "Total", 
               createDataset(),
               PlotOrientation.VERTICAL, 
               true, true, false);

        DecimalFormat df = new DecimalFormat("###,###,###,###,##0.00");
        
        // false keeps absolute values rather than percentages; series for the same month share one
        // bar, so 300 and 200 stack to a bar of height 500.
        StackedBarRenderer renderer = new StackedBarRenderer(false);
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("R$ {2}", df));
        renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator("{0} em {1} --> R$ {2}", df));
        renderer.setBaseItemLabelsVisible(true);
        renderer.setBaseItemLabelPaint(Color.black);
        renderer.setBaseItemLabelFont(new Font("Microsoft Ya-Hei", Font.BOLD, 12));
        // Labels turn a quarter turn and sit centred in each segment, showing that segment's own
        // value rather than the bar's total.
        renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(
               ItemLabelAnchor.CENTER, TextAnchor.CENTER, TextAnchor.CENTER, -Math.PI / 2.0));

        lineChart.getCategoryPlot().setRenderer(renderer);
        
        ChartPanel chartPanel = new ChartPanel(lineChart);
        chartPanel.setPreferredSize(new Dimension(1100, 480));
        super.setContentPane(chartPanel);
        
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));      
        
        super.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
       
    }
    
    private DefaultCategoryDataset  createDataset( ) {
        
        // Either date missing sends both as null, so a lone start date is ignored.
        if(d_inicial != null && d_final != null)
            return new VendaController().pesquisaVendas(d_inicial, d_final, somente_finalizadas);
        else
            return new VendaController().pesquisaVendas(null, null, somente_finalizadas);
    }    
    
    public static void main(String[] args) {
        
        VendasGraficos chart = new VendasGraficos("Soma das Vendas", "Valor Total de Vendas por Mês", null, null, false);
        
        // pack sets the size from the panel's preferred 1100x480, which centring then needs.
        chart.pack();
        RefineryUtilities.centerFrameOnScreen(chart);
        chart.setVisible(true);
        
    }
}

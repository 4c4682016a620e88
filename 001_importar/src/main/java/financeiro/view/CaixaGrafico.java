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

public class CaixaGrafico extends JDialog {

//    Variáveis de controle de Data Inicial e Data Final
    private final Date d_inicial;
    private final Date d_final;

//    Função Construtora
    public CaixaGrafico(final String applicationTitle, final String chartTitle, Date dataInicial, Date dataFinal) {
        super.setTitle(applicationTitle);
        this.d_inicial = dataInicial;
        this.d_final = dataFinal;
        final JFreeChart barChart = ChartFactory.createBarChart(chartTitle, "Meses "
                + "(Passe o mouse sobre o gráfico para exibir os valores)", "Total", createDataset(), PlotOrientation.VERTICAL, true, true, false);
        final CategoryPlot plot = barChart.getCategoryPlot();
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);

        final CategoryAxis axis = plot.getDomainAxis();
        axis.setCategoryMargin(0.20); // adiciona uma margem de demarcação do eixo X

        final DecimalFormat df = new DecimalFormat("###,###,###,###,##0.00"); // Formatação

//        Define a Cores das Barras de acordo com a Série (Valor)
        final BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setDrawBarOutline(false); // adiciona barras sem borda
        final Color c1 = new Color(255, 99, 71);
        final GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, c1, 0.0f, 0.0f, c1.brighter());
        final Color c2 = new Color(60, 179, 113);
        final GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, c2, 0.0f, 0.0f, c2.brighter());
        final Color c3 = new Color(0, 191, 255);
        final GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, c3, 0.0f, 0.0f, c3.brighter());
//        Aplica a cor para as séries
        renderer.setSeriesPaint(0, gp0);
        renderer.setSeriesPaint(1, gp1);
        renderer.setSeriesPaint(2, gp2);

        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("R$ {2}", df)); // Aplica a o formato do texto antes da barra
        renderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator("{0} em {1} --> R$ {2}", df)); // Aplica formato de texto para Tool Tips (quando o mouse fica em cima)
        renderer.setBaseItemLabelsVisible(true); // Deixa visivel textos das barras
        renderer.setBaseItemLabelPaint(Color.BLACK); // Aplica cor da fonte do texto antes da barra
        renderer.setBaseItemLabelFont(new Font("Microsoft Ya-Hei", Font.BOLD, 12)); // Aplica fonte do texto antes da barra
        renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.CENTER, TextAnchor.CENTER, Math.PI / -2.0)); // Aplica posição e ângulo
        barChart.getCategoryPlot().setRenderer(renderer);

//        Painel/Tela do Gráfico
        final ChartPanel chartPanel = new ChartPanel(barChart);
        chartPanel.setPreferredSize(new Dimension(1200, 570));
        super.setContentPane(chartPanel);

        final URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        super.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

//    Data Set do Gráfico
    private DefaultCategoryDataset createDataset() {
        if (d_inicial != null && d_final != null) {
            return new FinanceiroController().pesquisaCaixaGrafico(d_inicial, d_final);
        } else {
            return new FinanceiroController().pesquisaCaixaGrafico(null, null);
        }
    }

//    Função Principal
    public static void main(final String[] args) {
        final CaixaGrafico chart = new CaixaGrafico("Balanço Financeiro por Mês",
                "Balanço Financeiro por Mês", null, null);
        chart.pack();
        RefineryUtilities.centerFrameOnScreen(chart);
        chart.setVisible(true);
    }

}

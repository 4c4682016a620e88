/*
 * Paints a Swing progress bar as a vertical gradient of a single color, brighter at the top and
 * darker at the bottom. In determinate mode it fills the area inside the insets up to the width
 * from getAmountFull, then draws the text over it when string painting is on. In indeterminate
 * mode it fills the moving box that BasicProgressBarUI computes. Both modes go through pintaBarra.
 */
package util;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Barra de progresso pintada com um degradê da cor dada.
 */
public class GradientProgressUI extends BasicProgressBarUI {

    private final Color cor;

    public GradientProgressUI(Color cor) {
        this.cor = cor;
    }

    @Override
    protected void paintDeterminate(Graphics g, JComponent c) {
        Insets b = progressBar.getInsets();
        int largura = progressBar.getWidth() - b.left - b.right;
        int altura = progressBar.getHeight() - b.top - b.bottom;
        // This is the filled width in pixels for the current value; at 0% it is 0, so nothing is
        // painted.
        int preenchido = getAmountFull(b, largura, altura);
        pintaBarra(g, b.left, b.top, preenchido, altura);
        if (progressBar.isStringPainted()) {
            paintString(g, b.left, b.top, largura, altura, preenchido, b);
        }
    }

    @Override
    protected void paintIndeterminate(Graphics g, JComponent c) {
        // getBox reuses boxRect and returns null when there is no box to draw.
        boxRect = getBox(boxRect);
        if (boxRect != null) {
            pintaBarra(g, boxRect.x, boxRect.y, boxRect.width, boxRect.height);
        }
    }

    private void pintaBarra(Graphics g, int x, int y, int largura, int altura) {
        // Skips zero or negative sizes, for example an empty bar or insets larger than the
        // component.
        if (largura <= 0 || altura <= 0) {
            return;
        }
        // Drawing on a copy keeps the antialiasing hint and paint out of the caller's Graphics;
        // dispose releases the copy.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setPaint(new GradientPaint(x, y, cor.brighter(), x, y + altura, cor.darker()));
        g2.fillRect(x, y, largura, altura);
        g2.dispose();
    }
}

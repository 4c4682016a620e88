/*
 * Formatted text field that paints its own background, a faint vertical gradient from light gray
 * to white with a black outline, and then lets the normal text painting run on top.
 */
package util;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;

public class JFormattedTextFieldGb extends JFormattedTextField{
    
    public JFormattedTextFieldGb(){}
    
    public JFormattedTextFieldGb(AbstractFormatter formatter) {
        this(new DefaultFormatterFactory(formatter));
    }

    public JFormattedTextFieldGb(AbstractFormatterFactory factory) {
        this();
        super.setFormatterFactory(factory);
    }
    
    @Override
    public void paintComponent(Graphics g) {

        // Works on a disposed copy so that the paint and colour changes don't reach
        // super.paintComponent.
        Graphics2D g2d = (Graphics2D) g.create();
        Color color1 = new Color(250, 250, 250);
        Color color2 = new Color(255, 255, 255);
        GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight(), color2);
        g2d.setPaint(gp);
        g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
        g2d.setColor(Color.BLACK);
        g2d.drawRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
        g2d.dispose();

        // Non-opaque, so the superclass doesn't fill over the gradient.
        super.setOpaque(false);
        super.paintComponent(g);

    }
    
}

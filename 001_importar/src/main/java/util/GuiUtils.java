/*
 * Static helpers that walk a Swing container tree recursively. One resizes the month selector
 * inside every JDateChooser it finds, one flattens the tree into a list, and two use that list to
 * switch every component's cursor between wait and default.
 */
package util;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JMonthChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class GuiUtils {
    
    /**
     * Walks the tree depth-first. A JDateChooser is also a Container, so its own children are
     * visited after its month chooser is adjusted.
     */
    public static void fixDateChooser(Container cont){
        
        Component[] components = cont.getComponents();
        
        for ( Component c : components){
            
            if(c instanceof JDateChooser){
                
                JDateChooser jdc = (JDateChooser) c;
                JMonthChooser jc = jdc.getJCalendar().getMonthChooser();
                Dimension d = jc.getPreferredSize();
                
                int largura_atual = Math.round((float)d.getWidth());
                // Keeps the preferred width, rounded to a whole number, and sets the height to 25
                // pixels.
                jc.setPreferredSize(new Dimension(largura_atual, 25));
                
            }
            
            if(c instanceof Container)
                fixDateChooser((Container)c);
            
        }
        
    }
    
    /**
     * Returns all descendants in depth-first pre-order, with each parent before its children. The
     * container itself is not included, and an empty container gives an empty list.
     */
    public static List<Component> getAllComponents(final Container c) {
        
        Component[] comps = c.getComponents();
        List<Component> compList = new ArrayList<Component>();
        
        for( Component comp : comps ) {
        
            compList.add(comp);
        
            if( comp instanceof Container )
                compList.addAll(getAllComponents((Container) comp));
            
        }
        
        return compList;
        
    }
    
    public static void camposLoadingWait(Container container){
        
        List<Component> componentes = GuiUtils.getAllComponents(container);
        
        for(Component c : componentes){
            
            // camposLoadingDefault must be called afterwards to put the cursors back.
            c.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            container.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
        }
        
    }
    
    public static void camposLoadingDefault(Container container){
        
        List<Component> componentes = GuiUtils.getAllComponents(container);
        
        for(Component c : componentes){
            
            c.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            
        }
        
    }
    
}

package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * STAND-IN: o WindowsLookAndFeel do JDK só existe nos JDKs para Windows.
 * Fora dele, este substituto usa o look and feel padrão do Swing (Metal),
 * para que as telas que o definem abram normalmente.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {

    @Override
    public String getName() {
        return "Windows";
    }
}

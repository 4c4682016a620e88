/*
 * Builds a centered undecorated window with an image (a fixed text label when the URL is null), a
 * version label, an optional message line and an optional progress bar; splashOn shows it,
 * setProgress updates it, splashOff disposes it.
 */
package com.thehowtotutorial.splashscreen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * STAND-IN da biblioteca JSplash (não publicada no Maven Central): uma janela
 * de abertura simples com a imagem, a versão, uma mensagem e a barra de progresso.
 * Tem só os membros que o Launcher chama.
 */
public class JSplash extends JWindow {

    private final JProgressBar barra = new JProgressBar(0, 100);
    private final JLabel lblMensagem = new JLabel(" ", SwingConstants.CENTER);
    private final boolean mostrarMensagens;

    public JSplash(URL imagem, boolean progresso, boolean mensagens, boolean porcentagem,
            String versao, Font fonteVersao, Color corVersao, Color corBarra) {
        this.mostrarMensagens = mensagens;
        JLabel lblImagem = imagem != null ? new JLabel(new ImageIcon(imagem)) : new JLabel("MinhaOficina", SwingConstants.CENTER);
        JLabel lblVersao = new JLabel(versao == null ? "" : versao, SwingConstants.RIGHT);
        lblVersao.setFont(fonteVersao);
        lblVersao.setForeground(corVersao);
        barra.setStringPainted(porcentagem);
        barra.setForeground(corBarra);
        barra.setVisible(progresso);
        lblMensagem.setVisible(mensagens);

        javax.swing.JPanel sul = new javax.swing.JPanel(new BorderLayout());
        sul.add(lblVersao, BorderLayout.NORTH);
        sul.add(lblMensagem, BorderLayout.CENTER);
        sul.add(barra, BorderLayout.SOUTH);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(lblImagem, BorderLayout.CENTER);
        getContentPane().add(sul, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    public void splashOn() {
        setVisible(true);
    }

    public void splashOff() {
        setVisible(false);
        dispose();
    }

    public void setProgress(int valor) {
        barra.setValue(valor);
    }

    public void setProgress(int valor, String mensagem) {
        barra.setValue(valor);
        if (mostrarMensagens) {
            lblMensagem.setText(mensagem);
        }
    }

    public JProgressBar getProgressBar() {
        return barra;
    }
}

package utilitarios.util;

import java.awt.Point;

import javax.swing.JDialog;

public class AnimacaoUtil {

    public void SUCCESS(final JDialog jd) {
        jd.toFront();
        Thread t = new Thread(new Runnable() {

            int milisegundos = 5;
            int posiciones = 5;

            //Métodos para mover pra a cima, para baixo, para a direita e para a esquerda à nossa janela.
            //A estrutura é similar porém o que muda é onde movemos a nossa janela.
            public void abaixo() {
                Point pos = jd.getLocation();
                pos.translate(0, posiciones);
                jd.setLocation(pos);
            }

            public void acima() {
                Point pos = jd.getLocation();
                pos.translate(0, -posiciones);
                jd.setLocation(pos);
            }

            public void direita() {
                Point pos = jd.getLocation();
                pos.translate(posiciones, 0);
                jd.setLocation(pos);
            }

            public void esquerda() {
                Point pos = jd.getLocation();
                pos.translate(-posiciones, 0);
                jd.setLocation(pos);
            }

            public void proceso() {
                try {

                    acima();
                    Thread.sleep(milisegundos);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            public void proceso2() {
                try {

                    abaixo();
                    Thread.sleep(milisegundos);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void run() {

                for (int i = 0; i < 20; i++) {
                    proceso();
                }
                for (int i = 0; i < 100; i++) {
                    proceso2();
                }

            }
        });
        t.start();
    }

    public void ZUMBIDO(final JDialog jd) {
        jd.toFront();
        Thread t = new Thread(new Runnable() {

            //Tempo em milisegundos, de Pause-reproducción para cada movimento da nossa janela.
            int milisegundos = 25;
            //Número de pixels que moveremos nossa janela
            int posiciones = 5;

            //Métodos para mover pra a cima, para baixo, para a direita e para a esquerda à nossa janela.
            //A estrutura é similar porém o que muda é onde movemos a nossa janela.
            public void arriba() {
                Point pos = jd.getLocation();
                pos.translate(0, posiciones);
                jd.setLocation(pos);
            }

            public void abajo() {
                Point pos = jd.getLocation();
                pos.translate(0, -posiciones);
                jd.setLocation(pos);
            }

            public void derecha() {
                Point pos = jd.getLocation();
                pos.translate(posiciones, 0);
                jd.setLocation(pos);
            }

            public void izquierda() {
                Point pos = jd.getLocation();
                pos.translate(-posiciones, 0);
                jd.setLocation(pos);
            }

            //procedimiento do zumbido
            public void proceso() {
                try {
                    arriba();
                    Thread.sleep(milisegundos);
                    derecha();
                    Thread.sleep(milisegundos);
                    abajo();
                    Thread.sleep(milisegundos);
                    izquierda();
                    Thread.sleep(milisegundos);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void run() {
                //Invocamos para que efectue 6 vezes seguidas o procedimento proceso, que serão equivalentes a 6 vibrações
                for (int i = 0; i <= 5; i++) {
                    proceso();
                }

            }
        });
        t.start();
    }
}

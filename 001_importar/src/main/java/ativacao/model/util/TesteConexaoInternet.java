/*
 * Polls on a Timer for network access. When any configured host accepts a TCP connection on port
 * 80, it shows a notice, launches an executable and exits the JVM. Hosts come from the
 * teste.internet property, or from a fixed pair when that is missing or empty.
 */
package ativacao.model.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JOptionPane;

import util.ArquivoUtils;

public class TesteConexaoInternet {

    private boolean showing;
    private final ArquivoUtils au = new ArquivoUtils();

    public void iniciar(int seg) {        

        // The first check runs after 600000 ms, then every seg seconds (seg 30 gives 30000 ms);
        // seg of 0 or less makes scheduleAtFixedRate throw.
        int delay = 600000;
        int period = seg * 1000;

        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {

                String sites = au.lerArquivoProperties("db/config/redeconfig.properties", "teste.internet");
                sites = (sites == null || sites.isEmpty()) ? "google.com,amazon.com" : sites;
                // anyMatch stops at the first reachable host, and trim allows spaces after the
                // commas.
                if (java.util.Arrays.stream(sites.split(",")).anyMatch(site -> testInet(site.trim()))) {
                    if (showing == false) {
                        
                        showing = true;
                        JOptionPane.showMessageDialog(null, "Conexão com a Internet Encontrada! O programa será reiniciado.", "Conexão com a Internet", JOptionPane.INFORMATION_MESSAGE);
                        au.rodarArquivo("MinhaOficina.exe");        
                        System.exit(0);
                    
                    }

                }

            }
        }, delay, period);

    }

    public static boolean testInet(String site) {
        // An unresolvable host, or no connection within 3000 ms, raises IOException and gives
        // false; the socket is closed either way.
        Socket sock = new Socket();
        InetSocketAddress addr = new InetSocketAddress(site, 80);
        try {
            sock.connect(addr, 3000);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                sock.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

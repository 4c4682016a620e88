package servidor;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.hsqldb.server.Server;

/**
 * STAND-IN do dbserver.exe (servidor de banco do MinhaOficina para Windows):
 * serve o banco db/minhaoficina como "minha_server" na porta 9001 (HSQLDB) e
 * responde, na porta UDP 8888, à procura de servidor feita pelos computadores
 * clientes (TelaProcurarServidor). "DISCOVER_MINHASERVER_SHUTDOWN" encerra o servidor.
 */
public class ServidorBanco {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.setDatabaseName(0, "minha_server");
        server.setDatabasePath(0, "file:db/minhaoficina");
        server.setPort(9001);
        server.setNoSystemExit(false);
        server.setSilent(true);
        server.setTrace(false);
        server.start();

        String nome = InetAddress.getLocalHost().getHostName();
        try (DatagramSocket socket = new DatagramSocket(8888)) {
            byte[] buffer = new byte[15000];
            while (true) {
                DatagramPacket pacote = new DatagramPacket(buffer, buffer.length);
                socket.receive(pacote);
                String mensagem = new String(pacote.getData(), 0, pacote.getLength(), StandardCharsets.UTF_8).trim();
                if (mensagem.equals("DISCOVER_MINHASERVER_REQUEST")) {
                    byte[] resposta = ("DISCOVER_MINHASERVER_RESPONSE=" + nome).getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(resposta, resposta.length, pacote.getAddress(), pacote.getPort()));
                } else if (mensagem.equals("DISCOVER_MINHASERVER_SHUTDOWN")) {
                    server.shutdown();
                    System.exit(0);
                }
            }
        }
    }
}

/*
 * Runs one SQL command through a lazily created OperacoesHSQLDB and wraps the result in a
 * Mensagem, closing and dropping the database object on failure so the next call builds a fresh
 * one.
 */
package gerenciador.backup.utils;

import java.util.Arrays;

public class UtilsDAO {

    private OperacoesHSQLDB hsqlDatabase;

    /**
     * On success connections stay open; only the two failure paths close them here.
     */
    public Mensagem atualizarBanco(String comando) {
        Mensagem mensagem = new Mensagem();
        try {
            //Comando Padrão em HSQL

            Mensagem msgHSQL = getHsqlDatabase().executarComando(comando);

            if (msgHSQL.getCod_mensagem() == 0) {
                mensagem.setCod_mensagem(0);
                mensagem.setMensagem(msgHSQL.getMensagem());
                fecharConexoes();
                return mensagem;
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Msg DAO...Comando executado sem erros...");
            return mensagem;

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            // The message becomes the stack frames, each ending in a newline, joined by
            // Arrays.toString, e.g. "[a.B.m(B.java:1)\n, c.D.n(D.java:2)\n]".
            StackTraceElement[] stack = e.getStackTrace();
            String[] pilha = new String[stack.length];
            for (int i = 0; i < stack.length; i++) {
                pilha[i] = stack[i].toString() + "\n";
            }
            mensagem.setMensagem(Arrays.toString(pilha));
            fecharConexoes();
            return mensagem;
        }

    }

    /**
     * After fecharConexoes sets the field to null, the next call here creates a new instance.
     */
    public OperacoesHSQLDB getHsqlDatabase() {
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }

    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            // Reads the field directly, since the getter would create an instance just to close
            // it.
            if (hsqlDatabase != null) {
                getHsqlDatabase().fecharConexoes();
                hsqlDatabase = null;
            }

            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Conexões fechadas...");
            return mensagem;

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: " + e.getMessage());
            return mensagem;

        }

    }

}

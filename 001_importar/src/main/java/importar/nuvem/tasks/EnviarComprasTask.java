/*
 * Uploads purchases that are stored locally but not yet marked as sent to the cloud, in batches of
 * up to 100. The work runs as a chain of SwingWorkers, and each worker's done() starts the next
 * step. listarComprasNaoEnviados fills the shared field compras_nao_enviadas, and enviarCompras
 * sorts it, moves the next batch out of it and hands that batch to enviaListaNuvem, which posts it
 * as JSON through the access data's HTTP gate. On a 200 response, the returned records for the
 * logged-in member are marked in the local HSQLDB table, and atualizarEnviadoNuvem loops back
 * while purchases remain. The chain ends with tela.comprasDone(), or it stops after an error is
 * shown.
 */
package importar.nuvem.tasks;

import compras.controller.CompraController;
import compras.model.entity.Compra;

import importar.nuvem.parsers.ComprasParser;
import importar.nuvem.util.API_Response;
import importar.nuvem.util.HttpClientGate;
import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.json.JSONObject;

import principal.model.entity.DadosAcesso;

import util.ErroUtils;
import util.Mensagem;
import util.dao.OperacoesHSQLDB;

public class EnviarComprasTask {

    /**
     * Created on first use by getHsqlDatabase and set back to null by fecharConexoes, so the next
     * use creates a new one.
     */
    private OperacoesHSQLDB hsqlDatabase;
    
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final CompraController vc;
    /**
     * Shared queue of pending purchases. listarComprasNaoEnviados fills it, enviarCompras drains
     * it 100 at a time, and atualizarEnviadoNuvem reads its size to choose between another batch
     * and finishing.
     */
    private List<Compra> compras_nao_enviadas;
    
    public EnviarComprasTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        vc = new CompraController();
        this.dadosAcesso = dadosAcesso;
        compras_nao_enviadas = new ArrayList<>();
    }
    
    /**
     * Returns at once, because every step after it runs in background workers chained through
     * done().
     */
    public void iniciar() {
        listarComprasNaoEnviados();
    }

    /**
     * Lista as Compras Locais não enviadas para a Nuvem
     */
    public void listarComprasNaoEnviados() {

        // done() runs even when the listing throws, so enviarCompras is always reached; after a
        // failure the field keeps the constructor's empty list and the chain reports that there is
        // nothing to send.
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            @Override
            protected Boolean doInBackground() {
                try {
                    compras_nao_enviadas = vc.listarComprasNaoEnviadasNuvem();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                }
                return false;
            }

            @Override
            protected void done() {
                enviarCompras();
            }
        };

        worker.execute();
    }

    /**
     * Envia as Compras não enviadas para a Nuvem. Cada momento envia 100
     * Compras, até que o banco local esteja limpo, de todas Compras não
     * enviadas para a Nuvem
     */
    public void enviarCompras() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Each enviarCompras call builds its own batch list, so a batch that is being posted
            // is never changed by the next one.
            List<Compra> compras_enviar = new ArrayList<>();

            @Override
            protected Boolean doInBackground() {
                try {
                    
                    tela.setarCamposLoadingWait();
                    
                    //Ordenar respeitando a ordem crescente do Código da Compra
                    Collections.sort(compras_nao_enviadas, new Comparator<Compra>() {
                        @Override
                        public int compare(Compra c1, Compra c2) {
                            return c1.getCod_compra() - c2.getCod_compra();
                        }
                    });

                    //Captura as primeiras 100 Compras para enviar
                    for (int i = 0; i < compras_nao_enviadas.size() && i < 100; i++) {
                        compras_enviar.add(compras_nao_enviadas.get(i));
                    }
                    //Remover as Compras já capturadas
                    for (Compra c : compras_enviar) {
                        for (int i = 0; i < compras_nao_enviadas.size(); i++) {
                            if (c.getCod_compra() == compras_nao_enviadas.get(i).getCod_compra()) {
                                compras_nao_enviadas.remove(i);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tela.appendErroPainel(e.getMessage());
                }
                return false;
            }

            @Override
            protected void done() {

                // An empty batch means nothing was pending, which is how the chain ends when the
                // first listing returns no purchases.
                if (compras_enviar.size() > 0) {
                    enviaListaNuvem(compras_enviar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Compras para Inserir)");
                    tela.comprasDone();
                }
            }
        };
        worker.execute();
    }
    
    /**
     * Envia uma Lista de Compras para ser inserido na Nuvem.
     *
     * @param compras_enviar Compras para inserir na Nuvem
     */
    public void enviaListaNuvem(List<Compra> compras_enviar) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            // If the send throws, this response is set to status 400 so that done() takes the
            // error branch.
            API_Response response = new API_Response();

            @Override
            protected Boolean doInBackground() {
                try { 
                    
                    // Builds a message such as "Enviando Compras 12-111" from the first and last
                    // codes; get(0) needs a non-empty list, which enviarCompras guarantees by
                    // calling this only when its batch has items.
                    String msg = "Enviando Compras " + compras_enviar.get(0).getCod_compra()
                            +"-"+compras_enviar.get(compras_enviar.size() - 1).getCod_compra();
                    tela.appendMsgPainel(msg);
                    JSONObject objCompras = ComprasParser.parseListaCompras_JSONObject(compras_enviar);
                    response = inserirListaCompra(dadosAcesso, objCompras);
                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Compras:\n" + e.getMessage(),
                            "Inserir Compras", JOptionPane.ERROR_MESSAGE);
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    return false;
                }
            }

            @Override
            protected void done() {
                // Only status 200 continues the chain; any other status resets the screen, shows
                // the server's message and starts no further batch.
                switch (response.getStatus_code()) {
                    case 200: {
                        try { 
                            List<Compra> compras_inseridos = new ArrayList<>();
                            // Each value in the response data describes one stored purchase, and
                            // the values are read whatever their keys are.
                            JSONObject objData = response.getData();
                            Iterator iter = objData.keys();
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                            
                            while(iter.hasNext()) {
                                String key = (String) iter.next();
                                JSONObject objCompra = objData.getJSONObject(key);
                                
                                // id_membro arrives as a number and is turned into text to compare
                                // with the licence's id; for example, a record with id_membro 7 is
                                // kept only when that id is "7".
                                String id_membro_data = "" + objCompra.getInt("id_membro");
                                
                                if(id_membro_logado.equals(id_membro_data)) {
                                    Compra compra = new Compra();
                                    // Only the cloud id and the local code are filled in, which
                                    // are the two values the local UPDATE uses.
                                    compra.setId_nuvem(objCompra.getInt("id_compra")); //id nuvem -> id compra
                                    compra.setCod_compra(objCompra.getInt("num_compra"));
                                    compras_inseridos.add(compra);
                                }
                            }
                            // Also called with an empty list, so the decision about the next batch
                            // is still made.
                            atualizarEnviadoNuvem(compras_inseridos);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErroUtils.processaErro(e);
                            tela.appendErroPainel(e.getMessage());
                        }
                    } break;
                    
                    default: {
                        tela.setarCamposLoadingDefault();
                        tela.appendErroPainel(response.getMensagem());
                    }
                }
            }

        };
        worker.execute();
    }

    /**
     * Insere uma Lista de Compras no servidor da nuvem.
     *
     * @param dadosAcesso Objeto encapsulador de dados de acesso a nuvem
     * @param objCompras JSONObject contendo as Compras para inserir na nuvem
     * @return API_Response -> resposta do servidor
     */
    public API_Response inserirListaCompra(DadosAcesso dadosAcesso, JSONObject objCompras) {
        // Returned as it is if building or sending the request throws, so no status is set on it
        // here.
        API_Response response = new API_Response();
        try {
            JSONObject jObjPost = new JSONObject();
            // servico and funcao_servico select the server operation; the batch goes under
            // compras_insert_data, and the licence's member id identifies the sender.
            jObjPost.put("servico", "COMPRAS");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_COMPRAS");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("compras_insert_data", objCompras);

            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();
            response = gate.enviarPostRequest(token, jObjPost);
            return response;

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            return response;
        }
    }

    /**
     * Atualiza o banco de dados local para registrar que dados foram enviados
     * para a nuvem.
     *
     * @param compras Compras para localizar no banco local, setando o status
     * ENVIADO_NUVEM
     */
    public void atualizarEnviadoNuvem(List<Compra> compras) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            Mensagem mensagem = new Mensagem();
            // Stays true unless an UPDATE fails; done() reads it to decide whether the chain goes
            // on.
            boolean atualizou = true;

            @Override
            protected Boolean doInBackground() {
                if (compras != null && compras.size() > 0) {
                    for (Compra c : compras) {
                        // For example, id_nuvem 540 and code 12 give "UPDATE COMPRA SET
                        // ENVIADO_NUVEM = 1, ID_NUVEM = 540 WHERE COD_COMPRA = 12".
                        String sql = "UPDATE COMPRA SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() + " WHERE COD_COMPRA = " + c.getCod_compra();
                        mensagem = getHsqlDatabase().executarComando(sql);
                        // Code 1 counts as success; the first other code stops the loop, and later
                        // purchases in the batch stay unmarked.
                        if (mensagem.getCod_mensagem() != 1) {
                            String msg = "Erro ao atualizar banco local";
                            tela.setarCamposLoadingDefault();
                            tela.appendErroPainel(msg);
                            atualizou = false;
                            return false;
                        }
                    }
                }
                return false;
            }

            @Override
            protected void done() {
                // After a failed update nothing more runs; otherwise the size of the shared queue
                // decides between the next batch and finishing.
                if(atualizou) {
                    if(compras_nao_enviadas.size() > 0) {
                        enviarCompras();
                    } else {
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Compras para Inserir)");
                        tela.comprasDone();
                    }
                }
            }

        };
        worker.execute();
    }
    
    /**
     * Inicializa objeto de banco de dados local
     * @return OperacoesHSQLDB -> objeto de conexão ao banco de dados local.
     */
    public OperacoesHSQLDB getHsqlDatabase() {
        // Every update in this task goes through the one instance kept here until fecharConexoes
        // clears it.
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }
    
    /**
     * Fecha as conexões do banco local.
     * @return Mensagem objeto de mensagem, informando sobre fechamento de conexões.
     */
    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            // Code 1 is returned whether a connection was closed or none was open; code 0 carries
            // the exception text.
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

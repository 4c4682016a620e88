/*
 * Sends company data rows that the local database still lists as unsent to the cloud service, in
 * batches of up to 100, then marks each accepted row as sent. The work runs as a chain of
 * SwingWorkers in which each done() starts the next stage: list pending rows, cut a batch, post
 * it, update the local rows, and loop back while rows remain. The pending list field is the state
 * these stages share. Each stage is started only from the previous one's done(), so the stages run
 * one after another.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.DadosEmpresaParser;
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

import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.DadosEmpresa;

public class EnviarDadosEmpresaTask {

    private OperacoesHSQLDB hsqlDatabase;
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final UtilitariosController uc;
    /**
     * Records still to send. The listing stage replaces this list, and each batch cut shrinks it,
     * so it is empty once every row has been batched.
     */
    private List<DadosEmpresa> dados_empresa_nao_enviados;

    public EnviarDadosEmpresaTask(TelaEnviarDadosNuvem tela,
            DadosAcesso dadosAcesso) {

        this.tela = tela;
        this.uc = new UtilitariosController();
        this.dadosAcesso = dadosAcesso;
        this.dados_empresa_nao_enviados = new ArrayList<>();
    }

    /**
     * Starts the chain. The end of the work is reported to the screen through dadosEmpresaDone,
     * not through a return value.
     */
    public void iniciar() {

        this.listarDadosEmpresaNaoEnviados();
    }

    /**
     * Loads the pending rows off the event thread. If the load throws, the field keeps its old
     * value (an empty list on a new task), so the next stage finds nothing to batch and reports
     * that no data remains. done() goes on to batching whatever the Boolean result, which is never
     * read.
     */
    public void listarDadosEmpresaNaoEnviados() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() {

                try {

                    dados_empresa_nao_enviados = uc.listarDadosEmpresaNaoEnviadosNuvem();

                } catch (Exception e) {

                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                }

                return false;
            }

            @Override
            protected void done() {

                enviarDadosEmpresa();
            }
        };

        worker.execute();
    }

    /**
     * Cuts the next batch from the pending list. Example: with 250 pending rows the chain posts
     * batches of 100, 100 and 50. After the last update it finds the list empty and finishes.
     */
    public void enviarDadosEmpresa() {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Per-worker batch. init() sets it because an anonymous class has no constructor, and
            // the chained .init() returns the worker itself so execute() can be called on it.
            List<DadosEmpresa> dados_empresa_enviar;

            public SwingWorker<Boolean, Void> init() {
                dados_empresa_enviar = new ArrayList<>();
                return this;
            }

            @Override
            protected Boolean doInBackground() {

                try {

                    tela.setarCamposLoadingWait();

                    // Sorts ascending by company code. For example, codes 7 and 3 give 7-3=4, so 3
                    // comes first. This keeps batches in code order and makes the first and last
                    // entries the range shown in the panel.
                    Collections.sort(dados_empresa_nao_enviados, new Comparator<DadosEmpresa>() {
                        @Override
                        public int compare(DadosEmpresa d1, DadosEmpresa d2) {
                            return d1.getCod_empresa() - d2.getCod_empresa();
                        }
                    });

                    // envia em lotes de até 100 registros
                    for (int i = 0; i < dados_empresa_nao_enviados.size() && i < 100; i++) {
                        dados_empresa_enviar.add(dados_empresa_nao_enviados.get(i));
                    }

                    // Drops the batched records from the pending list by matching code, so the
                    // next call starts from the following 100.
                    for (DadosEmpresa d : dados_empresa_enviar) {

                        for (int i = 0; i < dados_empresa_nao_enviados.size(); i++) {
                            if (d.getCod_empresa() == dados_empresa_nao_enviados.get(i).getCod_empresa()) {
                                dados_empresa_nao_enviados.remove(i);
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

                // An empty batch means nothing is left to send. The screen is reset and told this
                // stage has finished, and nothing is posted.
                if (dados_empresa_enviar.size() > 0) {

                    enviaListaNuvem(dados_empresa_enviar);

                } else {

                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Dados da Empresa para Inserir)");
                    tela.dadosEmpresaDone();
                }
            }
        }.init();

        worker.execute();
    }
    
    /**
     * Posts one batch. If the status is 200, the records the server reports back go to the local
     * update stage.
     */
    public void enviaListaNuvem(final List<DadosEmpresa> dados_empresa_enviar) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            // Created up front so the catch block can mark it with status 400 and a message when
            // building or posting the batch throws.
            API_Response response;

            {
                response = new API_Response();
            }

            @Override
            protected Boolean doInBackground() {

                try {

                    // The batch is sorted, so this shows the lowest and highest codes, e.g.
                    // "Enviando Dados da Empresa 1-100".
                    String msg = "Enviando Dados da Empresa "
                            + dados_empresa_enviar.get(0).getCod_empresa()
                            + "-"
                            + dados_empresa_enviar.get(dados_empresa_enviar.size() - 1).getCod_empresa();

                    tela.appendMsgPainel(msg);

                    JSONObject objDadosEmpresa = DadosEmpresaParser.parseListaDadosEmpresa_JSONObject(dados_empresa_enviar);
                    response = inserirListaDadosEmpresa(dadosAcesso, objDadosEmpresa);

                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Dados da Empresa:\n" + e.getMessage(), "Inserir Dados da Empresa", JOptionPane.ERROR_MESSAGE);
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());

                    return false;
                }
            }

            @Override
            protected void done() {

                // Any code other than 200, including the 400 set by the catch above, falls to
                // default. That branch resets the screen, shows the response message and ends the
                // chain.
                switch (response.getStatus_code()) {

                    case 200:

                        try {

                            List<DadosEmpresa> dados_empresa_inseridos = new ArrayList<>();

                            JSONObject objData = response.getData();
                            Iterator iter = objData.keys();
                            // The server's data object maps keys to inserted records, and only
                            // those whose id_membro equals the logged member are kept. The "" +
                            // turns the int into text, so 42 becomes "42" and can be compared with
                            // the license's string id.
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();

                            while (iter.hasNext()) {

                                String key = (String) iter.next();
                                JSONObject objDadosEmpresa = objData.getJSONObject(key);
                                String id_membro_data = "" + objDadosEmpresa.getInt("id_membro");

                                if (id_membro_logado.equals(id_membro_data)) {

                                    DadosEmpresa de = new DadosEmpresa();
                                    // id_empresa from the server becomes the local ID_NUVEM, and
                                    // cod_empresa picks which local row gets marked.
                                    de.setId_nuvem(objDadosEmpresa.getInt("id_empresa"));
                                    de.setCod_empresa(objDadosEmpresa.getInt("cod_empresa"));
                                    dados_empresa_inseridos.add(de);

                                }
                            }

                            atualizarEnviadoNuvem(dados_empresa_inseridos);

                        } catch (Exception e) {

                            // A parse failure here only shows the error. Neither the update stage
                            // nor the screen reset runs, so the chain stops.
                            e.printStackTrace();
                            ErroUtils.processaErro(e);

                            tela.appendErroPainel(e.getMessage());
                        }

                        break;

                    default:

                        tela.setarCamposLoadingDefault();
                        tela.appendErroPainel(response.getMensagem());

                        break;
                }

            }
        };

        worker.execute();
    }

    /**
     * Builds the request with the service name, function name, member id and the batch under
     * dados_empresa_insert_data, then posts it with the access token through the client gate. If
     * anything throws, it returns the new API_Response created at the start, unchanged.
     */
    public API_Response inserirListaDadosEmpresa(DadosAcesso dadosAcesso, JSONObject objDadosEmpresa) {

        API_Response response = new API_Response();

        try {

            JSONObject jObjPost = new JSONObject();
            jObjPost.put("servico", "DADOSEMPRESA");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_DADOSEMPRESA");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("dados_empresa_insert_data", objDadosEmpresa);

            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();

            response = gate.enviarPostRequest(token, jObjPost);

        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }

        return response;
    }

    /**
     * Marks each returned record locally with ENVIADO_NUVEM = 1 and its cloud id, then decides
     * whether to loop for another batch.
     */
    public void atualizarEnviadoNuvem(final List<DadosEmpresa> dados_empresa) {

        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

            Mensagem mensagem = new Mensagem();
            
            // Stays true when the list is null or empty, so an empty reply still moves on to the
            // next batch.
            boolean atualizou = true;

            @Override
            protected Boolean doInBackground() {

                if (dados_empresa != null && dados_empresa.size() > 0) {

                    for (DadosEmpresa d : dados_empresa) {
                        
                        String sql = "UPDATE DADOSEMPRESA SET ENVIADO_NUVEM = 1, ID_NUVEM = " + d.getId_nuvem() + " WHERE COD_EMPRESA = " + d.getCod_empresa();
                        mensagem = getHsqlDatabase().executarComando(sql);
                        
                        // A result code other than 1 counts as failure. The loop stops at the
                        // first failed row and leaves the later rows of this batch unmarked.
                        // done() then neither continues nor finishes.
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

                if (atualizou) {

                    // If pending rows remain, another batch is cut. Otherwise the screen is reset
                    // and told the stage is done.
                    if (dados_empresa_nao_enviados.size() > 0) {

                        enviarDadosEmpresa();

                    } else {

                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais DadosEmpresa para Inserir)");
                        tela.dadosEmpresaDone();

                    }

                }

            }
        };

        worker.execute();
    }
    
    /**
     * Creates the local database helper on first use and reuses it for every later update.
     */
    public OperacoesHSQLDB getHsqlDatabase() {

        if (hsqlDatabase == null) {

            hsqlDatabase = new OperacoesHSQLDB();
        }

        return hsqlDatabase;
    }

    /**
     * Closes the helper only if one was created, then nulls it so a later getHsqlDatabase call
     * creates a new one. Returns code 1 on success, or 0 with the error text on failure.
     */
    public Mensagem fecharConexoes() {

        Mensagem mensagem = new Mensagem();

        try {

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

/*
 * Sends the local vehicles that are not yet in the cloud to the cloud API, at most 100 per
 * request, through SwingWorkers chained by their done() callbacks. iniciar loads the pending
 * vehicles into the shared field veiculos_nao_enviados. enviarVeiculos sorts them by client and
 * takes the next batch, enviaListaNuvem posts it with inserirListaVeiculo, and
 * atualizarEnviadoNuvem marks each confirmed vehicle as sent by its plate in the local HSQLDB. The
 * chain repeats until the queue is empty and then calls veiculosDone on the screen. Since each
 * step starts only after the previous worker ends, only one batch is ever in flight.
 */
package importar.nuvem.tasks;

import importar.nuvem.parsers.VeiculosParser;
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

import veiculo.controller.VeiculoController;
import veiculo.model.entity.Veiculo;

public class EnviarVeiculosTask {
    /**
     * Opened on first use by getHsqlDatabase; fecharConexoes closes it and sets it back to null.
     */
    private OperacoesHSQLDB hsqlDatabase;
    private final DadosAcesso dadosAcesso;
    private final TelaEnviarDadosNuvem tela;
    private final VeiculoController vc;
    /**
     * Queue shared across the workers: filled once by listarVeiculosNaoEnviados, shrunk by each
     * enviarVeiculos call, and checked by atualizarEnviadoNuvem to decide whether to loop.
     */
    private List<Veiculo> veiculos_nao_enviados;
    
    public EnviarVeiculosTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.vc = new VeiculoController();
        this.dadosAcesso = dadosAcesso;
        veiculos_nao_enviados = new ArrayList<>();
    }
    
    /**
     * Returns immediately; the later steps are started from done() callbacks.
     */
    public void iniciar() {
        listarVeiculosNaoEnviados();
    }
    
    public void listarVeiculosNaoEnviados() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            
            @Override
            protected Boolean doInBackground() {						
                try {
                    // If this throws, the list stays as set before, which is the empty one from
                    // the constructor on the first run.
                    veiculos_nao_enviados = vc.listarVeiculosNaoEnviadosNuvem();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    return false;
                }
                return false;
            }
            @Override
            protected void done() {
                // Called even when loading failed, so an empty queue ends the process with the "no
                // more vehicles" message.
                enviarVeiculos();
            }
        };
        worker.execute();
    }

    public void enviarVeiculos() {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            // A field of the worker so that done() reads the batch that doInBackground built.
            List<Veiculo> veiculos_enviar = new ArrayList<>();
            
            @Override
            protected Boolean doInBackground() {						
                try {
                    tela.setarCamposLoadingWait();

                    // organizar lista veiculos não enviados
                    Collections.sort(veiculos_nao_enviados, new Comparator<Veiculo>() {
                        @Override
                        public int compare(Veiculo v1, Veiculo v2) {
                            if (v1.getCliente() == null) {
                                if (v2.getCliente() == null) {
                                    return 0;
                                } else {
                                    return -1;
                                }
                            } else {
                                if (v2.getCliente() == null) {
                                    return 1;
                                } else {
                                    return (v1.getCliente().getCod_cliente() - v2.getCliente().getCod_cliente());
                                }
                            }
                        }
                    });

                    // preparar lista com 100 veiculos para enviar para a nuvem
                    for (int i = 0; i < veiculos_nao_enviados.size() && i < 100; i++) {
                        veiculos_enviar.add(veiculos_nao_enviados.get(i));
                    }

                    // remover veiculos adicionados na lista a ser enviada
                    for (Veiculo v : veiculos_enviar) {
                        for (int i = 0; i < veiculos_nao_enviados.size(); i++) {
                            if (v.getPlaca_veiculo().equals(veiculos_nao_enviados.get(i).getPlaca_veiculo())) {
                                veiculos_nao_enviados.remove(i);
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
                // The batch is empty only when nothing was pending, and then the chain stops
                // without calling the API.
                if (veiculos_enviar.size() > 0) {
                    enviaListaNuvem(veiculos_enviar);
                } else {
                    tela.setarCamposLoadingDefault();

                    tela.appendMsgPainel("(N\u00E3o h\u00E1 mais Veiculos para Inserir)");
                    tela.veiculosDone();
                }
            }
        };
        worker.execute();
    }
    
    public void enviaListaNuvem(List<Veiculo> veiculos_enviar) {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            API_Response response = new API_Response();

            @Override
            protected Boolean doInBackground() {						
                try {
                    // Prints the first and last plates of the batch separated by " / ". The batch
                    // is non-empty because enviarVeiculos only calls this method with a non-empty
                    // list.
                    String msg = "Enviando Veiculos " + veiculos_enviar.get(0).getPlaca_veiculo() + " / " + veiculos_enviar.get(veiculos_enviar.size() - 1).getPlaca_veiculo();
                    tela.appendMsgPainel(msg);
                    // converter lista de veiculos para json
                    JSONObject objVeiculos = VeiculosParser.parseListaVeiculos_JSONObject(veiculos_enviar);
                    // enviar requisicao para API nuvem
                    response = inserirListaVeiculo(dadosAcesso, objVeiculos);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir Veiculo:\n" + e.getMessage(), "Inserir Veiculo", JOptionPane.ERROR_MESSAGE);
                    // Setting 400 routes done() to the default branch, which resets the screen and
                    // shows the message.
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                    return false;
                }
            }
            @Override
            protected void done() {
                // A status of 200 parses the result and continues; every other code resets the
                // screen and stops the chain.
                switch (response.getStatus_code()) {
                    case 200:
                        try {
                                List<Veiculo> veiculos_inseridos = new ArrayList<>();
                                JSONObject objData = response.getData();
                                Iterator iter = objData.keys();
                                String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                                while (iter.hasNext()) {
                                    String key = (String)iter.next();
                                    JSONObject objVeiculo = objData.getJSONObject(key);
                                    // The numeric id_membro is turned into text, for example 7
                                    // into "7", to compare it with the licence id string, so only
                                    // entries of the logged-in member are kept.
                                    String id_membro_data = objVeiculo.getInt("id_membro")+"";
                                    if (id_membro_logado.equals(id_membro_data)) {
                                        Veiculo veiculo = new Veiculo();
                                        veiculo.setId_nuvem(objVeiculo.getInt("id_veiculo"));
                                        // The plate is the key used by the local UPDATE, and
                                        // id_veiculo becomes the stored cloud id.
                                        veiculo.setPlaca_veiculo(objVeiculo.getString("placa_veiculo"));
                                        veiculos_inseridos.add(veiculo);
                                    }
                                }
                                // When parsing above throws, the error is shown and the chain
                                // stops before any update.
                                atualizarEnviadoNuvem(veiculos_inseridos);
                        } catch (Exception e) {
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
     * Inserir Dados Tabela Veiculo 
     * @param objVeiculos
     * @param dadosAcesso
     * @return 
    */
    public API_Response inserirListaVeiculo(DadosAcesso dadosAcesso, JSONObject objVeiculos) {
        API_Response response = new API_Response();
        try {
            // Builds the POST body with service VEICULOS, its function, the member id and the
            // batch under veiculos_insert_data, then sends it with the session token through the
            // client gate from dadosAcesso. Exceptions are reported and the response created above
            // is returned.
            JSONObject jObjPost = new JSONObject();

            jObjPost.put("servico", "VEICULOS");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_VEICULOS");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            
            jObjPost.put("veiculos_insert_data", objVeiculos);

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
    
    public void atualizarEnviadoNuvem(List<Veiculo> veiculos) {
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            Mensagem mensagem = new Mensagem();
            boolean atualizou = true;
            @Override
            protected Boolean doInBackground() {
                // With a null or empty list the loop is skipped and done() still decides whether
                // another batch follows.
                if (veiculos != null && veiculos.size() > 0) {        
                    for (Veiculo v : veiculos) {
                        String placa = v.getPlaca_veiculo();
                        // Doubling each single quote keeps the SQL string literal well formed; for
                        // example, the plate AB'C is written as 'AB''C'.
                        if (placa.contains("'")) {
                            placa = placa.replace("'", "''");
                        }
                        // Marks the vehicle as sent and stores its cloud id, matching the row by
                        // plate text.
                        String sql = "UPDATE VEICULO SET ENVIADO_NUVEM = 1, ID_NUVEM = " + v.getId_nuvem() + " WHERE PLACA_VEICULO = '" + placa + "'";
                        mensagem = getHsqlDatabase().executarComando(sql);
                        // Any cod_mensagem other than 1 is a failure; the loop stops there, resets
                        // the screen and clears atualizou.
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
                // A failed update already reset the screen, so done() does nothing and the chain
                // ends.
                if (atualizou) {
                    // Starts the next batch while vehicles remain; otherwise it reports completion
                    // and calls veiculosDone.
                    if (veiculos_nao_enviados.size() > 0) {
                        enviarVeiculos();
                    } else {
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(N\u00E3o h\u00E1 mais Veiculos para Inserir)");
                        tela.veiculosDone();
                    }
                }
            }
        };
        worker.execute();
    }
    
        //<editor-fold defaultstate="collapsed" desc="Conexoes">
    public OperacoesHSQLDB getHsqlDatabase() {
        // Creates the connection object lazily, so a task that never updates the database never
        // opens one.
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }

    /**
     * Returns cod 1 on success, including when nothing was open, or cod 0 with the exception text.
     */
    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            if (hsqlDatabase != null) {	
                    getHsqlDatabase().fecharConexoes();
                    hsqlDatabase = null;
            }
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Conex\u00F5es fechadas...");
            return mensagem;
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Fechar conex\u00F5es do Banco de Dados: " + e.getMessage()); 
            return mensagem;
        }
    }
    //</editor-fold>
}

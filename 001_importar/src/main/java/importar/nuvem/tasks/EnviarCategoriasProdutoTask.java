/*
 * Uploads local product categories not yet marked as sent to the cloud, in batches of at most 100.
 * It runs as a chain of SwingWorkers, where each worker's done() starts the next step. The pending
 * list is loaded once. Each round then sorts it by category code, removes its first 100 entries,
 * posts them as JSON through the access data's HTTP gate, and flags locally, with their cloud id,
 * the categories echoed back for the logged member. The chain repeats until the pending list is
 * empty, reporting progress and errors on the screen; a non-200 reply, a parse error or a failed
 * local update stops it.
 */
package importar.nuvem.tasks;

import estoque.controller.EstoqueController;
import estoque.model.entity.Categoria;

import importar.nuvem.parsers.CategoriasProdutoParser;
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

public class EnviarCategoriasProdutoTask {

    //BANCO DE DADOS
    private OperacoesHSQLDB hsqlDatabase;
    /**
     * Supplies the license member id, the token and the HTTP gate used for the post.
     */
    private final DadosAcesso dadosAcesso;

    //VIEW
    private final TelaEnviarDadosNuvem tela;

    //CONTROLLER
    private final EstoqueController ec;

    //MODEL
    private List<Categoria> categorias_nao_enviados;

//inicializa objeto
    public EnviarCategoriasProdutoTask(TelaEnviarDadosNuvem tela, DadosAcesso dadosAcesso) {
        this.tela = tela;
        this.ec = new EstoqueController();
        this.dadosAcesso = dadosAcesso;
        // The pending list starts empty, so if the first load fails the next step sees zero
        // entries rather than null.
        categorias_nao_enviados = new ArrayList<>();
    }

    //Método para iniciar o envio dos categorias de Produto já cadastrados
    public void iniciar() {
        // Only the load starts here; every later step is triggered from the previous worker's
        // done().
        listarCategoriasProdutoNaoEnviadas();
    }

    //Método para fazer a consulta no banco de dados local dos categorias de Produto que ainda não foram enviados
    public void listarCategoriasProdutoNaoEnviadas() {
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() {
                try {
                    // Replaces the pending list wholesale; on an exception it keeps its previous
                    // contents, and the Boolean result is never read.
                    categorias_nao_enviados = ec.listarCategoriasNaoEnviadasNuvem();

                } catch (Exception e) {
                    e.printStackTrace();

                    //mostra mensagem de erro para o usuário
                    ErroUtils.processaErro(e);
                    return false;
                }
                return false;
            }

            @Override
            protected void done() {

                // Runs even after a failed load; with an empty list the next step only reports
                // that nothing is left.
                enviarCategoriasProduto();

            }
        };
        worker.execute();
    }

    //Método para enviar um número específico de categorias de Produtos para cada vez
    public void enviarCategoriasProduto() {
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            List<Categoria> categorias_enviar = new ArrayList<>();

            @Override
            protected Boolean doInBackground() {
                try {
                    tela.setarCamposLoadingWait();

                    // Sorting by code makes each batch an ascending run, so the first and last
                    // entries give the lowest and highest code for the progress message.
                    Collections.sort(categorias_nao_enviados, new Comparator<Categoria>() {
                        @Override
                        public int compare(Categoria c1, Categoria c2) {
                            return c1.getCod_categoria() - c2.getCod_categoria();
                        }
                    });

                    int i;
                    // Takes at most the first 100 entries; for example, 250 pending categories go
                    // out as batches of 100, 100 and 50 over three rounds.
                    for (i = 0; i < categorias_nao_enviados.size() && i < 100; i++) {
                        categorias_enviar.add(categorias_nao_enviados.get(i));
                    }
                    // The batch is removed from the pending list, matched by code, before it is
                    // sent, so the next round starts after it whatever the cloud replies.
                    for (Categoria c : categorias_enviar) {
                        for (i = 0; i < categorias_nao_enviados.size(); i++) {
                            if (c.getCod_categoria() == categorias_nao_enviados.get(i).getCod_categoria()) {
                                categorias_nao_enviados.remove(i);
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
                // An empty batch ends the chain and tells the screen that categories are finished.
                if (categorias_enviar.size() > 0) {
                    enviaListaNuvem(categorias_enviar);
                } else {
                    tela.setarCamposLoadingDefault();
                    tela.appendMsgPainel("(Não há mais Categorias de Produto para Inserir)");
                    tela.categoriasProdutoDone();;
                }

            }
        };
        worker.execute();
    }

    //Método para estabelecer conexão com a nuvem para enviar a lista de categorias de Produto
    public void enviaListaNuvem(final List<Categoria> categorias_enviar) {
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            API_Response response = new API_Response();

            @Override
            protected Boolean doInBackground() {
                try {
                    // With a sorted batch of codes 1 to 100 this reads "Enviando Categorias de
                    // Produto 1-100".
                    String msg = "Enviando Categorias de Produto " + categorias_enviar.get(0).getCod_categoria() + "-" + categorias_enviar.get(categorias_enviar.size() - 1).getCod_categoria();
                    tela.appendMsgPainel(msg);

                    JSONObject objCategoriasProduto = CategoriasProdutoParser.parseListaCategoriasProduto_JSONObject(categorias_enviar);
                    response = inserirListaCategoriaProduto(dadosAcesso, objCategoriasProduto);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();

                    //mostra mensagem de erro para o usuário
                    ErroUtils.processaErro(e);
                    JOptionPane.showMessageDialog(null, "Erro ao Inserir CategoriaProduto:\n" + e.getMessage(), "Inserir CategoriaProduto", JOptionPane.ERROR_MESSAGE);
                    // Forcing status 400 sends done() to the default branch, which shows the
                    // message and ends the chain, leaving the remaining categories unsent.
                    response.setStatus_code(400);
                    response.setMensagem(e.getMessage());
                }
                return false;
            }

            @Override
            protected void done() {
                switch (response.getStatus_code()) {
                    case 200:
                        try {
                            List<Categoria> categorias_inseridos = new ArrayList<>();

                            JSONObject objData = response.getData();
                            // Each value in the reply data holds the cloud id, the local code and
                            // the member id of one inserted category; the keys themselves are not
                            // used.
                            Iterator iter = objData.keys();
                            String id_membro_logado = dadosAcesso.getLicenca().getId_membro();
                            while (iter.hasNext()) {
                                String key = (String) iter.next();

                                JSONObject objCategoriaProduto = objData.getJSONObject(key);
                                // The member id arrives as a number and is turned into a string to
                                // compare with the license id; for example, 42 becomes "42".
                                // Entries for other members are skipped.
                                String id_membro_data = objCategoriaProduto.getInt("id_membro") + "";

                                if (id_membro_logado.equals(id_membro_data)) {
                                    Categoria categoria = new Categoria();
                                    categoria.setId_nuvem(objCategoriaProduto.getInt("id_categoria"));
                                    categoria.setCod_categoria(objCategoriaProduto.getInt("num_categoria"));
                                    categorias_inseridos.add(categoria);
                                }
                            }
                            // Only reached when every entry parsed; since the next batch is
                            // requested from the update step, a parse error shows a message and
                            // stops the chain.
                            atualizarEnviadoNuvem(categorias_inseridos);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //mostra mensagem de erro para o usuário
                            ErroUtils.processaErro(e);
                            tela.appendErroPainel(e.getMessage());
                        }
                        break;
                    default:

                        // Any status other than 200 resets the loading state and ends the chain
                        // here.
                        tela.setarCamposLoadingDefault();
                        tela.appendErroPainel(response.getMensagem());
                        break;
                }

            }
        };
        worker.execute();
    }

    //Método para enviar à nuvem a lista de categorias de Produto
    public API_Response inserirListaCategoriaProduto(DadosAcesso dadosAcesso, JSONObject objCategoriasProduto) {

        // Returned unchanged if building or sending the request throws, so the caller then sees
        // whatever status a fresh API_Response holds.
        API_Response response = new API_Response();
        try {

            JSONObject jObjPost = new JSONObject();
            // The service and function names select the server operation; the parsed categories
            // travel under categorias_insert_data together with the member id.
            jObjPost.put("servico", "CATEGORIAS_PRODUTO");
            jObjPost.put("funcao_servico", "INSERIR_LISTA_CATEGORIAS_PRODUTO");
            jObjPost.put("id_membro", dadosAcesso.getLicenca().getId_membro());
            jObjPost.put("categorias_insert_data", objCategoriasProduto);

            String token = dadosAcesso.getToken();
            HttpClientGate gate = dadosAcesso.getClientGate();

            response = gate.enviarPostRequest(token, jObjPost);
            return response;
        } catch (Exception e) {
            e.printStackTrace();

            //mostra mensagem de erro para o usuário
            ErroUtils.processaErro(e);

        }
        return response;
    }

    //Método para atualizar o status do envio dos categorias de Produto no banco de dados local
    public void atualizarEnviadoNuvem(final List<Categoria> categorias) {
        SwingWorker worker = new SwingWorker<Boolean, Void>() {
            Mensagem mensagem = new Mensagem();
            boolean atualizou = true;

            @Override
            protected Boolean doInBackground() {
                // A null or empty list leaves atualizou true, so done() still moves on to the next
                // batch.
                if (categorias != null && categorias.size() > 0) {
                    for (Categoria c : categorias) {
                        // Marks one row as sent and stores its cloud id, matched by local code;
                        // for example, cloud id 7 and code 15 give UPDATE CATEGORIA SET
                        // ENVIADO_NUVEM = 1, ID_NUVEM = 7 WHERE COD_CATEGORIA = 15.
                        String sql = "UPDATE CATEGORIA SET ENVIADO_NUVEM = 1, ID_NUVEM = " + c.getId_nuvem() + " " + "WHERE COD_CATEGORIA = " + c.getCod_categoria();
                        mensagem = getHsqlDatabase().executarComando(sql);
                        // Any code other than 1 counts as failure: the loop stops at that row,
                        // earlier rows stay updated, and atualizou false keeps done() from
                        // continuing.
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
                    // This checks only the categories left after the current batch, because the
                    // batch was already removed from the pending list when it was built.
                    if (categorias_nao_enviados.size() > 0) {
                        enviarCategoriasProduto();
                    } else {
                        tela.setarCamposLoadingDefault();
                        tela.appendMsgPainel("(Não há mais Categorias de Produto para Inserir)");
                        tela.categoriasProdutoDone();;
                    }
                }
            }
        };
        worker.execute();

    }

    //FUNÇÕES AUXILIARES
    //Função para abrir conexão com o banco de dados local, através da classe OperacoesHSQLDB (parâmetro global)
    public OperacoesHSQLDB getHsqlDatabase() {
        // Created on first use and reused by every later update until fecharConexoes clears it.
        if (hsqlDatabase == null) {
            hsqlDatabase = new OperacoesHSQLDB();
        }
        return hsqlDatabase;
    }

    //Função para fechar as conexões com o banco de dados local
    public Mensagem fecharConexoes() {
        Mensagem mensagem = new Mensagem();
        try {
            // Checking the field directly avoids getHsqlDatabase opening a connection just to
            // close it.
            if (hsqlDatabase != null) {
                getHsqlDatabase().fecharConexoes();
                hsqlDatabase = null;
            }

            // Code 1 means success, as in the check in atualizarEnviadoNuvem; code 0 reports a
            // failure together with the exception text.
            mensagem.setCod_mensagem(1);
            mensagem.setMensagem("Conexões fechadas...");
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
            mensagem.setCod_mensagem(0);
            mensagem.setMensagem("Erro ao Fechar conexões do Banco de Dados: " + e.getMessage());
        }
        return mensagem;
    }
}

/*
 * STAND-IN do servidor web do fornecedor do MinhaOficina (informações de versões e downloads,
 * membros2/*: verificação do host, licença, e-mail, dados de cadastro, backups na nuvem, o
 * autocadastro e a API da nuvem que recebe os dados enviados), e das consultas de fora que o programa faz (CEP em /busca-cep/api/cep/<cep>.json e a
 * tabela FIPE em /fipe/api/v1/...), respondidas dos arquivos servidor/ceps.json e servidor/fipe.json.
 * Escuta só em 127.0.0.1. A licença é SEMPRE recusada.
 *
 * Uso: java -cp <classes do MinhaOficina>:<lib/*> servidor.ServidorMinhaOficina [porta=8090] [pasta=servidor-dados]
 *
 * Pasta de dados:
 *   versoes.json     (opcional) chaves que substituem as do documento padrão (PADRAO abaixo); links relativos
 *                    ("MinhaOficina.zip") apontam para arquivos/
 *   arquivos/        arquivos baixáveis em /arquivos/<nome>; todo .jar daqui entra em "bibliotecas"
 *   banco_limpo/     (opcional) arquivos de um banco novo; se arquivos/banco_limpo.zip faltar, é gerado daqui
 *   cadastros/       gravada pelo servidor (autocadastro)
 *   backups/<email>/ gravada pelo servidor (backups enviados), baixáveis em /backups/<email>/<nome>
 *   nuvem/<id_membro>/ gravada pelo servidor (API da nuvem, minhaoficina-api-php/app/entrada.php): um <tabela>.json
 *                    por tabela com os registros enviados pelo id novo, e membro.json (importou_nuvem);
 *                    nuvem/sequencias.json guarda o último id de cada sequência (formas de pagamento a partir de 5:
 *                    a nuvem já tem as 4 formas padrão)
 *   emails/<data>_<destino>/ gravada pelo servidor (emails enviados em membros2/sendemail.php): email.json e os anexos
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local HTTP server on the loopback address that answers the program's web calls from files in a
 * data folder. Plain requests go through lerCampos and are then dispatched by exact path in
 * atender. Encrypted cloud API calls go to apiNuvem, which stores records per member. Every
 * response is written and the exchange closed inside the handler that caught it.
 */
public class ServidorMinhaOficina {

    /** Versões de uma instalação nova (as mesmas que o MinhaOficina grava): nada é mais novo. */
    private static final String PADRAO = "{"
            + "\"exe_programa\":{\"versao\":\"4.8\",\"link\":\"MinhaOficina.zip\"},"
            + "\"exe_atualizador\":{\"versao\":\"4.8\",\"link\":\"atualizador.zip\"},"
            + "\"exe_backup\":{\"versao\":\"3.3\",\"link\":\"backup-master.zip\"},"
            + "\"exe_dbserver\":{\"versao\":\"3.34\",\"link\":\"dbserver.zip\"},"
            + "\"exe_suporte\":{\"versao\":\"4.55\",\"link\":\"suporte.zip\"},"
            + "\"jre\":{\"versao\":\"8.172\",\"link\":\"jre.zip\"},"
            + "\"termos\":{\"versao\":\"1.00\"},"
            + "\"banco_vazio\":{\"link\":\"banco_limpo.zip\"},"
            + "\"beltavik\":{\"migracoes\":[]},"
            + "\"bibliotecas\":{}}";

    public static void main(String[] args) throws IOException {
        // A non-numeric first argument makes parseInt throw before anything starts; with no
        // arguments the defaults 8090 and servidor-dados apply.
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File pasta = new File(args.length > 1 ? args[1] : "servidor-dados");
        iniciar(porta, pasta);
        System.out.println("Servidor MinhaOficina (stand-in) em http://127.0.0.1:" + porta + " - dados em " + pasta.getAbsolutePath());
    }

    /** Inicia o servidor; porta 0 escolhe uma porta livre (getAddress().getPort()). Parar com stop(0). */
    public static HttpServer iniciar(int porta, File pasta) throws IOException {
        // Binding to the loopback address keeps the server unreachable from other machines; a
        // backlog of 0 lets the system pick its default queue length.
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        // HttpServer picks the context with the longest matching prefix, so this root context gets
        // every path except the cloud API path registered below.
        servidor.createContext("/", t -> {
            try {
                // The port is read from the bound address rather than taken from the argument, so
                // with porta 0 the links built in responses carry the real port.
                atender(t, pasta, servidor.getAddress().getPort());
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes a 500 with the exception text, and the finally block
                // closes the exchange on both paths.
                responder(t, 500, "Erro: " + e);
            } finally {
                t.close();
            }
        });
        // This longer prefix wins over "/" for the cloud API, so those requests never reach
        // atender or lerCampos.
        servidor.createContext("/minhaoficina-api-php/app/entrada.php", t -> {
            try {
                apiNuvem(t, new File(pasta, "nuvem"));
            } catch (Exception e) {
                e.printStackTrace();
                // Cloud errors keep the same encrypted {"erro":{"mensagem","status"}} shape that
                // apiNuvem uses for its own error answers.
                responderNuvem(t, 500, new JSONObject().put("erro", new JSONObject().put("mensagem", "Erro: " + e).put("status", 500)));
            } finally {
                t.close();
            }
        });
        servidor.start();
        return servidor;
    }

    private static void atender(HttpExchange t, File pasta, int porta) throws IOException {
        // The path is matched exactly, so a query string does not change the route; query fields
        // are read separately by lerCampos.
        String caminho = t.getRequestURI().getPath();
        Map<String, String> campos = new HashMap<>();
        Map<String, byte[]> arquivos = new HashMap<>();
        // The request body can be read only once, so all fields and uploaded files are collected
        // here before any route uses them.
        lerCampos(t, campos, arquivos);
        String email = campos.getOrDefault("email", "").trim().toLowerCase();
        // Computed for every route; with no e-mail the name becomes cadastros/.json, which the
        // routes below treat like any other file.
        File cadastro = new File(pasta, "cadastros/" + seguro(email) + ".json");

        switch (caminho) {
            case "/versoes/infos_versoes.json":
                responder(t, 200, infosVersoes(pasta, porta).toString());
                return;
            case "/membros2/check.php":
                responder(t, 200, "OK MEMBROS");
                return;
            case "/membros2/licenca.php":
                // The license answer is fixed: acesso_autorizado is always "0", whatever e-mail is
                // sent.
                responder(t, 200, new JSONObject().put("acesso_autorizado", "0").put("status_licenca", "Não Encontrada")
                        .put("mensagem", "Licença não encontrada para " + email + ".").toString());
                return;
            case "/membros2/verificaremail.php":
                // Answers the e-mail itself when its registration file exists, otherwise "0".
                responder(t, 200, new JSONObject().put("email_cadastrado", cadastro.isFile() ? email : "0").toString());
                return;
            case "/esadmin/app/minhaoficina/autocadastrotestedesk.php":
                JSONObject r = new JSONObject().put("Dados", new JSONObject().put("email", email));
                // Retorno codes: "0" when the e-mail is missing, "2" when it is already
                // registered, "1" when a new file was written.
                if (email.isEmpty()) {
                    r.put("Retorno", "0").put("Mensagem", "Informe o e-mail.");
                } else if (cadastro.isFile()) {
                    r.put("Retorno", "2").put("Mensagem", "O e-mail " + email + " já está cadastrado.");
                } else {
                    cadastro.getParentFile().mkdirs();
                    // Every received field is stored as is, including a raw "json" field when the
                    // body was JSON, and these keys are what getdadoscadastro reads back.
                    Files.write(cadastro.toPath(), new JSONObject(campos).toString().getBytes(StandardCharsets.UTF_8));
                    r.put("Retorno", "1").put("Mensagem", "Cadastro efetuado com sucesso.");
                }
                responder(t, 200, r.toString());
                return;
            case "/membros2/getdadoscadastro.php":
                JSONObject d = new JSONObject().put("dados_encontrados", "0").put("mensagem", "Dados não encontrados.")
                        .put("dados_user", new JSONArray());
                if (cadastro.isFile()) {
                    JSONObject c = new JSONObject(new String(Files.readAllBytes(cadastro.toPath()), StandardCharsets.UTF_8));
                    // Stored keys map to the answer with fallbacks: nome_real falls back to
                    // "nome", telefones to "telefone", and tipo_pessoa defaults to "1".
                    JSONObject u = new JSONObject().put("user_email", email).put("tipo_pessoa", c.optString("tipo_pessoa", "1"))
                            .put("nome_real", c.optString("nome_real", c.optString("nome"))).put("telefones", c.optString("telefones", c.optString("telefone")));
                    for (String k : new String[]{"data_nascimento", "documentos", "razao_social", "cep", "endereco", "numero", "bairro", "cidade", "estado", "celular"}) {
                        // Fields never stored come back as empty strings through optString, so the
                        // answer always has the same keys.
                        u.put(k, c.optString(k));
                    }
                    d.put("dados_encontrados", "1").put("mensagem", "Dados encontrados.").put("dados_user", new JSONArray().put(u));
                }
                responder(t, 200, d.toString());
                return;
            case "/membros2/setdadoscadastro.php":
                // Updates need an existing registration; an unknown e-mail gets 404 and nothing is
                // written.
                if (!cadastro.isFile()) {
                    responder(t, 404, new JSONObject().put("mensagem", "Cadastro não encontrado para " + email + ".").toString());
                    return;
                }
                JSONObject dados = new JSONObject(new String(Files.readAllBytes(cadastro.toPath()), StandardCharsets.UTF_8));
                // Each received field overwrites the stored key of the same name and other stored
                // keys are kept, so a partial update is a merge.
                for (Map.Entry<String, String> c : campos.entrySet()) {
                    dados.put(c.getKey(), c.getValue());
                }
                Files.write(cadastro.toPath(), dados.toString().getBytes(StandardCharsets.UTF_8));
                responder(t, 200, new JSONObject().put("mensagem", "Dados de cadastro gravados com sucesso.").toString());
                return;
            case "/membros2/sendemail.php":
                // lerCampos keeps a JSON body under "json"; without one the empty object fails the
                // check below and the answer is 400.
                JSONObject em = new JSONObject(campos.getOrDefault("json", "{}"));
                if (em.optString("email_destino").trim().isEmpty() || em.optString("email_membro").trim().isEmpty()) {
                    responder(t, 400, new JSONObject().put("mensagem", "Email de destino ou do membro não informado.").toString());
                    return;
                }
                // The folder name carries the time down to milliseconds plus the sanitized
                // destination, so two e-mails to the same address in the same second get separate
                // folders.
                File pastaEmail = new File(pasta, "emails/" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + "_" + seguro(em.optString("email_destino")));
                pastaEmail.mkdirs();
                JSONObject anexos = em.optJSONObject("anexos");
                // A missing "anexos" object leaves the loop empty, so an e-mail without
                // attachments still gets its email.json.
                for (String k : anexos == null ? new java.util.HashSet<String>() : anexos.keySet()) {
                    JSONObject a = anexos.getJSONObject(k);
                    // The MIME decoder accepts Base64 split into lines; an attachment entry
                    // without nome_arquivo or conteudo_arquivo throws and becomes a 500.
                    Files.write(new File(pastaEmail, seguro(a.getString("nome_arquivo"))).toPath(), java.util.Base64.getMimeDecoder().decode(a.getString("conteudo_arquivo")));
                    // The content is dropped after being written, so email.json keeps only the
                    // attachment metadata.
                    a.remove("conteudo_arquivo");
                }
                Files.write(new File(pastaEmail, "email.json").toPath(), em.toString(2).getBytes(StandardCharsets.UTF_8));
                responder(t, 200, new JSONObject().put("mensagem", "Email enviado com sucesso para " + em.optString("email_destino") + ".").toString());
                return;
            case "/membros2/backup/backup.php":
                // Uploads without an e-mail go to backups/sem_email; a file with the same name as
                // an earlier upload replaces it.
                File pastaBackup = new File(pasta, "backups/" + (email.isEmpty() ? "sem_email" : seguro(email)));
                pastaBackup.mkdirs();
                for (Map.Entry<String, byte[]> a : arquivos.entrySet()) {
                    Files.write(new File(pastaBackup, seguro(a.getKey())).toPath(), a.getValue());
                }
                // A request with no file part answers 400 but still leaves the folder created
                // above.
                responder(t, arquivos.isEmpty() ? 400 : 200, arquivos.isEmpty() ? "Nenhum arquivo enviado" : "OK");
                return;
            case "/membros2/backup/backup_reorg.php":
                // Accepted and answered with no effect on the stored backups.
                responder(t, 200, "OK");
                return;
            case "/membros2/backup/listabackups.php":
                JSONArray lista = new JSONArray();
                // listFiles gives null when the member has no folder yet, which the loop guard
                // handles.
                File[] backups = new File(pasta, "backups/" + seguro(email)).listFiles();
                // The guard also ends the loop at once for an empty e-mail, so backups stored
                // under sem_email are never listed.
                for (int i = 0; !email.isEmpty() && backups != null && i < backups.length; i++) {
                    lista.put(new JSONObject().put("nome", backups[i].getName())
                            .put("link", "http://127.0.0.1:" + porta + "/backups/" + url(seguro(email)) + "/" + url(backups[i].getName()))
                            .put("data", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(backups[i].lastModified())))
                            .put("tamanho", (backups[i].length() / 1024) + " KB"));
                }
                // Status is "1" only when at least one backup was found.
                responder(t, 200, new JSONObject().put("Status", lista.length() > 0 ? "1" : "0").put("Arquivos", lista).toString());
                return;
            default:
                if (caminho.startsWith("/arquivos/")) {
                    if (caminho.equals("/arquivos/banco_limpo.zip")) {
                        // The zip is built on the first request that asks for it and then served
                        // from disk like any other file.
                        gerarBancoLimpo(pasta);
                    }
                    enviarArquivo(t, new File(pasta, "arquivos"), caminho.substring("/arquivos/".length()));
                } else if (caminho.startsWith("/busca-cep/api/cep/")) {
                    JSONObject ceps = new JSONObject(recurso("ceps.json"));
                    // Only digits are kept, so /busca-cep/api/cep/12345-678.json looks for
                    // "12345678".
                    String cep = caminho.substring("/busca-cep/api/cep/".length()).replace(".json", "").replaceAll("\\D", "");
                    for (String k : ceps.keySet()) {
                        // Keys are compared with their non-digits removed too, so a key stored as
                        // "12345-678" matches; the answer carries the key as stored in "code".
                        if (k.replaceAll("\\D", "").equals(cep)) {
                            // The CEP file is parsed again on each request, so adding status and
                            // code here does not change later answers.
                            responder(t, 200, ceps.getJSONObject(k).put("status", 1).put("code", k).toString());
                            return;
                        }
                    }
                    responder(t, 404, new JSONObject().put("status", 0).put("message", "CEP não encontrado").toString());
                } else if (caminho.startsWith("/fipe/api/v1/")) {
                    // The rest of the path is split on "/" and handed to fipe as segments.
                    responder(t, 200, fipe(caminho.substring("/fipe/api/v1/".length()).split("/")));
                } else if (caminho.startsWith("/backups/")) {
                    enviarArquivo(t, new File(pasta, "backups"), caminho.substring("/backups/".length()));
                } else {
                    // Any path not listed above, including /arquivos/ and /backups/ files that are
                    // missing, ends in a 404 (the file routes answer it in enviarArquivo).
                    responder(t, 404, "Não encontrado: " + caminho);
                }
        }
    }

    /**
     * Operações da API da nuvem: servico, funcao_servico, tabela onde os registros ficam, sequência dos ids
     * (uma para produtos e serviços, uma para todas as categorias), chave do id novo e chave que volta na
     * resposta (o código local do registro).
     */
    private static final String[][] OPERACOES_NUVEM = {
        {"CLIENTES", "INSERIR_LISTA_CLIENTES", "clientes", "clientes", "id_cliente", "num_cliente"},
        {"AGENDA", "INSERIR_LISTA_COMPROMISSOS", "compromissos", "compromissos", "id_compromisso", "num_compromisso"},
        {"CATEGORIAS_FORNECEDOR", "INSERIR_LISTA_CATEGORIAS_FORNECEDOR", "categorias_fornecedor", "categorias", "id_categoria", "num_categoria"},
        {"CATEGORIAS_PRODUTO", "INSERIR_LISTA_CATEGORIAS_PRODUTO", "categorias_produto", "categorias", "id_categoria", "num_categoria"},
        {"MARCAS", "INSERIR_LISTA_MARCAS", "marcas", "marcas", "id_marca", "num_marca"},
        {"UNIDADES", "INSERIR_LISTA_UNIDADES", "unidades", "unidades", "id_unidade", "num_unidade"},
        {"FORMAS_PAGAMENTO", "INSERIR_LISTA_FORMAS_PAGAMENTO", "formas_pagamento", "formas_pagamento", "id_forma_pagamento", "num_forma_pagamento"},
        {"VEICULOS", "INSERIR_LISTA_VEICULOS", "veiculos", "veiculos", "id_veiculo", "placa_veiculo"},
        {"PROFISSIONAIS", "INSERIR_LISTA_PROFISSIONAIS", "profissionais", "profissionais", "id_profissional", "num_profissional"},
        {"FORNECEDORES", "INSERIR_LISTA_FORNECEDORES", "fornecedores", "fornecedores", "id_fornecedor", "num_fornecedor"},
        {"PRODUTOS", "INSERIR_LISTA_PRODUTOS", "produtos", "produtos", "id_produto", "num_produto"},
        {"SERVICOS", "INSERIR_LISTA_SERVICOS", "servicos", "produtos", "id_servico", "num_servico"},
        {"PRODUTOS", "INSERIR_LISTA_ENTRADAS_SAIDAS", "entradas_saidas", "entradas_saidas", "id_entrada_saida", "num_entrada_saida"},
        {"ORDENS_SERVICO", "INSERIR_LISTA_ORDEM_SERVICO", "ordens_servico", "ordens_servico", "id_os", "num_os"},
        {"VENDAS", "INSERIR_LISTA_VENDAS", "vendas", "vendas", "id_venda", "num_venda"},
        {"COMPRAS", "INSERIR_LISTA_COMPRAS", "compras", "compras", "id_compra", "num_compra"},
        {"ORDENS_SERVICO", "INSERIR_LISTA_ITEM_SERVICO", "itens_servico_os", "itens_servico_os", "id_item", "num_item"},
        {"ORDENS_SERVICO", "INSERIR_LISTA_ITEM_PRODUTO", "itens_produto_os", "itens_produto_os", "id_item", "num_item"},
        {"VENDAS", "INSERIR_LISTA_ITEM_PRODUTO", "itens_vendas", "itens_vendas", "id_item", "num_item"},
        {"COMPRAS", "INSERIR_LISTA_ITEM_PRODUTO", "itens_compras", "itens_compras", "id_item", "num_item"},
        {"CAIXA", "INSERIR_LISTA_PAGAMENTOS", "pagamentos", "pagamentos", "id_pagamento", "num_pagamento"},
        {"CAIXA", "INSERIR_LISTA_PARCELAS", "parcelas", "parcelas", "id_parcela", "num_parcela"},
        {"CONTAS_RECEBER", "INSERIR_LISTA_CONTA_RECEBER", "contas_receber", "contas_receber", "id_conta", "num_conta"},
        {"CONTAS_PAGAR", "INSERIR_LISTA_CONTA_PAGAR_IMPORT", "contas_pagar", "contas_pagar", "id_conta", "num_conta"},
        {"MODELOS_CONTA_PAGAR", "INSERIR_LISTA_MODELO_CONTA_PAGAR", "modelos_conta_pagar", "modelos_conta_pagar", "id_modelo", "num_modelo"},
        {"CHEQUES", "INSERIR_LISTA_CHEQUE", "cheques", "cheques", "id_cheque", "cod_cheque"},
        {"CALVEDOR", "INSERIR_LISTA_PLANEJAMENTO", "planejamentos", "planejamentos", "id_planejamento", "cod_planejamento"},
        {"CHECKLISTS", "INSERIR_LISTA_CHECKLIST", "checklists", "checklists", "id_checklist", "num_checklist"},
        {"CHECKLISTS", "INSERIR_LISTA_ITENS_CHECKLIST", "itens_checklist", "itens_checklist", "id_item_checklist", "num_item_checklist"},
        {"MODELOS_CHECKLIST", "INSERIR_LISTA_MODELO_CHECKLIST", "modelos_checklist", "modelos_checklist", "id_modelo_checklist", "num_modelo_checklist"},
        {"MODELOS_CHECKLIST", "INSERIR_LISTA_ITENS_MODELO_CHECKLIST", "itens_modelo_checklist", "itens_modelo_checklist", "id_item_modelo_checklist", "num_item_modelo_checklist"},
        {"VISTORIAS", "INSERIR_LISTA_VISTORIA", "vistorias", "vistorias", "id_vistoria", "num_vistoria"},
        {"DADOSEMPRESA", "INSERIR_LISTA_DADOSEMPRESA", "dados_empresa", "dados_empresa", "id_empresa", "cod_empresa"}};

    /**
     * API da nuvem: corpo e resposta cifrados com util.Java_AES_Cipher; cada registro de uma lista
     * inserida fica em nuvem/<id_membro>/<tabela>.json com um id novo; AUTH grava importou_nuvem do membro.
     */
    private static synchronized void apiNuvem(HttpExchange t, File pasta) throws IOException {
        String corpo;
        try (InputStream in = t.getRequestBody()) {
            // The body is decrypted before the token is checked; a body that does not decrypt
            // yields null, which is answered further down.
            corpo = util.Java_AES_Cipher.decrypt(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // A missing header turns into the text "null", which fails the check; any non-blank Bearer
        // value passes, since the token itself is never compared.
        String token = String.valueOf(t.getRequestHeaders().getFirst("Authorization"));
        if (!token.startsWith("Bearer ") || token.substring(7).trim().isEmpty()) {
            responderNuvem(t, 401, new JSONObject().put("erro", new JSONObject().put("mensagem", "Token de acesso inválido.").put("status", 401)));
            return;
        }
        // The token check runs first, so a request with both a bad token and a bad body gets 401,
        // not 400.
        if (corpo == null) {
            responderNuvem(t, 400, new JSONObject().put("erro", new JSONObject().put("mensagem", "Requisição inválida.").put("status", 400)));
            return;
        }
        // A decrypted body that is not a JSON object throws here and is answered as an encrypted
        // 500 by the context handler.
        JSONObject req = new JSONObject(corpo);
        String servico = req.optString("servico");
        String funcao = req.optString("funcao_servico");
        String membro = req.optString("id_membro");
        File pastaMembro = new File(pasta, seguro(membro));
        if (membro.isEmpty()) {
            responderNuvem(t, 400, new JSONObject().put("erro", new JSONObject().put("mensagem", "Membro não informado.").put("status", 400)));
            return;
        }
        // Reads the existing membro.json, or an empty object, and keeps its other keys while
        // setting id_membro and importou_nuvem.
        if (servico.equals("AUTH") && funcao.equals("ATUALIZAR_MEMBRO_IMPORTOU_NUVEM")) {
            JSONObject m = lerJson(new File(pastaMembro, "membro.json")).put("id_membro", membro).put("importou_nuvem", "1");
            gravarJson(new File(pastaMembro, "membro.json"), m);
            responderNuvem(t, 200, new JSONObject().put("mensagem", "Membro atualizado.").put("data", new JSONObject()));
            return;
        }
        // The table is searched in order for the servico and funcao pair; the pairs are distinct,
        // so one row at most matches.
        for (String[] op : OPERACOES_NUVEM) {
            if (op[0].equals(servico) && op[1].equals(funcao)) {
                JSONObject registros = new JSONObject();
                for (String k : req.keySet()) {
                    // Records come from whichever key ends in "_insert_data"; without such a key
                    // nothing is inserted and the answer is still 200 with an empty data object.
                    if (k.endsWith("_insert_data")) {
                        registros = req.getJSONObject(k);
                    }
                }
                // Tables live in the member's folder while sequencias.json sits at the top of
                // nuvem/, so ids of one sequence keep growing across all members.
                File arqTabela = new File(pastaMembro, op[2] + ".json");
                File arqSequencias = new File(pasta, "sequencias.json");
                JSONObject tabela = lerJson(arqTabela);
                JSONObject sequencias = lerJson(arqSequencias);
                JSONObject data = new JSONObject();
                for (String k : registros.keySet()) {
                    JSONObject reg = registros.getJSONObject(k);
                    // a tabela de formas de pagamento da nuvem já tem as 4 padrão (ids 1-4, os que o GeraBanco dá)
                    int id = sequencias.optInt(op[3], op[3].equals("formas_pagamento") ? 4 : 0) + 1;
                    // Tables sharing a sequence share ids: two supplier categories take 1 and 2,
                    // then a product category takes 3, since both use "categorias".
                    sequencias.put(op[3], id);
                    reg.put(op[4], id);
                    // Records are keyed by the new id as text, and the id is also written into the
                    // record under its id key.
                    tabela.put(String.valueOf(id), reg);
                    // The answer is keyed by the client's own record key and echoes the local code
                    // from op[5]; a record without that key throws and becomes a 500.
                    data.put(k, new JSONObject().put("id_membro", membro).put(op[4], id).put(op[5], reg.get(op[5])));
                }
                // The table is written before the sequences; the method is synchronized, so two
                // requests never interleave these reads and writes.
                gravarJson(arqTabela, tabela);
                gravarJson(arqSequencias, sequencias);
                responderNuvem(t, 200, new JSONObject().put("mensagem", data.length() + " registro(s) inserido(s) em " + op[2] + ".").put("data", data));
                return;
            }
        }
        // Reached when no row matches, including AUTH with any other funcao.
        responderNuvem(t, 404, new JSONObject().put("erro", new JSONObject().put("mensagem", "Serviço não encontrado: " + servico + "/" + funcao).put("status", 404)));
    }

    private static JSONObject lerJson(File f) throws IOException {
        // A missing file reads as an empty object, so the first insert of a table or sequence
        // starts from nothing.
        return f.isFile() ? new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
    }

    private static void gravarJson(File f, JSONObject o) throws IOException {
        // Parent folders are created on demand; the file is replaced whole with JSON indented by
        // two spaces.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), o.toString(2).getBytes(StandardCharsets.UTF_8));
    }

    private static void responderNuvem(HttpExchange t, int status, JSONObject resposta) throws IOException {
        // The length sent in the headers is that of the encrypted text, not of the plain JSON.
        byte[] b = util.Java_AES_Cipher.encrypt(resposta.toString()).getBytes(StandardCharsets.UTF_8);
        t.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        t.sendResponseHeaders(status, b.length);
        try (OutputStream os = t.getResponseBody()) {
            os.write(b);
        }
    }

    /** Documento de versões: PADRAO + versoes.json + os .jar de arquivos/, com hosts e links absolutos. */
    public static JSONObject infosVersoes(File pasta, int porta) throws IOException {
        // Starts from PADRAO on every call, so changes made below never leak into later requests.
        JSONObject doc = new JSONObject(PADRAO);
        File f = new File(pasta, "versoes.json");
        if (f.isFile()) {
            JSONObject dados = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            for (String k : dados.keySet()) {
                // Top-level keys replace whole entries rather than merging:
                // {"exe_programa":{"versao":"5.0"}} drops the default link, and that entry then
                // has no link at all.
                doc.put(k, dados.get(k));
            }
        }
        JSONObject libs = doc.getJSONObject("bibliotecas");
        // listFiles gives null when arquivos/ is missing, which the loop guard handles.
        File[] jars = new File(pasta, "arquivos").listFiles((d, n) -> n.endsWith(".jar"));
        for (int i = 0; jars != null && i < jars.length; i++) {
            // A jar is skipped when its quoted file name already appears anywhere in bibliotecas;
            // otherwise "lib.jar" is added under key "lib" with nome "lib.jar".
            if (!libs.toString().contains("\"" + jars[i].getName() + "\"")) {
                libs.put(jars[i].getName().replace(".jar", ""), new JSONObject().put("nome", jars[i].getName()));
            }
        }
        doc.put("hosts", new JSONArray().put("127.0.0.1:" + porta));
        // Runs after the jar entries are added, so their nome values also get absolute links.
        completarLinks(doc, "http://127.0.0.1:" + porta + "/arquivos/");
        return doc;
    }

    /**
     * Walks every object and array below o, filling in links in place; strings and numbers are
     * left untouched.
     */
    private static void completarLinks(Object o, String base) {
        if (o instanceof JSONObject) {
            JSONObject obj = (JSONObject) o;
            if (obj.has("nome") && !obj.has("link")) {
                // An entry with nome but no link gets the URL-encoded nome, which the next check
                // then prefixes with the base.
                obj.put("link", url(obj.getString("nome")));
            }
            if (obj.has("link") && !obj.getString("link").startsWith("http")) {
                obj.put("link", base + obj.getString("link"));
            }
            for (String k : obj.keySet()) {
                completarLinks(obj.get(k), base);
            }
        } else if (o instanceof JSONArray) {
            for (Object item : (JSONArray) o) {
                completarLinks(item, base);
            }
        }
    }

    /** Tabela FIPE: <tipo>/marcas, .../marcas/<m>/modelos, .../marcas/<m>/modelos/<mod>/anos */
    private static String fipe(String[] p) throws IOException {
        // p[0] is the vehicle type; an unknown type gives null and the answer is an empty list.
        JSONArray marcas = new JSONObject(recurso("fipe.json")).optJSONArray(p[0]);
        JSONArray lista = new JSONArray();
        for (int i = 0; marcas != null && i < marcas.length(); i++) {
            JSONObject marca = marcas.getJSONObject(i);
            // "carros/marcas" splits into two segments and lists every brand's codigo and nome.
            if (p.length == 2) {
                lista.put(new JSONObject().put("codigo", marca.getString("codigo")).put("nome", marca.getString("nome")));
            } else if (marca.getString("codigo").equals(p[2])) {
                JSONArray modelos = marca.getJSONArray("modelos");
                for (int j = 0; j < modelos.length(); j++) {
                    JSONObject modelo = modelos.getJSONObject(j);
                    // "carros/marcas/21/modelos" has four segments and lists the models of brand
                    // 21.
                    if (p.length == 4) {
                        lista.put(new JSONObject().put("codigo", modelo.getInt("codigo")).put("nome", modelo.getString("nome")));
                    } else if (String.valueOf(modelo.getInt("codigo")).equals(p[4])) {
                        // With six segments, as in ".../modelos/437/anos", the answer is that
                        // model's years array itself.
                        lista = modelo.getJSONArray("anos");
                    }
                }
            }
        }
        // Only the model list is wrapped in an object with an empty "anos" array; brands and years
        // come back as bare arrays.
        return p.length == 4 ? new JSONObject().put("modelos", lista).put("anos", new JSONArray()).toString() : lista.toString();
    }

    private static String recurso(String nome) throws IOException {
        // The relative name resolves against this class's package, so the files are looked up as
        // servidor/ceps.json and servidor/fipe.json on the classpath.
        try (InputStream in = ServidorMinhaOficina.class.getResourceAsStream(nome)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Zip de um banco novo (entradas relativas a db/), feito de banco_limpo/ quando ainda não existe. */
    private static void gerarBancoLimpo(File pasta) throws IOException {
        File zip = new File(pasta, "arquivos/banco_limpo.zip");
        // Only regular files at the top of banco_limpo/ are listed, so subfolders are left out of
        // the zip.
        File[] db = new File(pasta, "banco_limpo").listFiles(File::isFile);
        // The zip is built only once; afterwards the existing file is served even if banco_limpo/
        // changes, and nothing happens when that folder is missing.
        if (zip.exists() || db == null) {
            return;
        }
        zip.getParentFile().mkdirs();
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File a : db) {
                // Entries are named by the bare file name; an empty banco_limpo/ still produces an
                // empty zip that is reused afterwards.
                zos.putNextEntry(new ZipEntry(a.getName()));
                Files.copy(a.toPath(), zos);
                zos.closeEntry();
            }
        }
    }

    private static void enviarArquivo(HttpExchange t, File pasta, String nome) throws IOException {
        File f = new File(pasta, nome);
        if (nome.contains("..") || !f.isFile()) {
            responder(t, 404, "Arquivo não encontrado: " + nome);
            return;
        }
        t.getResponseHeaders().set("Content-Type", "application/octet-stream");
        // The length is taken from the file size, so the body is streamed without loading the file
        // into memory.
        t.sendResponseHeaders(200, f.length());
        try (OutputStream os = t.getResponseBody()) {
            Files.copy(f.toPath(), os);
        }
    }

    private static void responder(HttpExchange t, int status, String texto) throws IOException {
        byte[] b = texto.getBytes(StandardCharsets.UTF_8);
        // Only text beginning with "{" is labelled as JSON, so arrays such as the fipe lists
        // beginning with "[" go out as text/plain.
        t.getResponseHeaders().set("Content-Type", texto.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        t.sendResponseHeaders(status, b.length);
        try (OutputStream os = t.getResponseBody()) {
            os.write(b);
        }
    }

    /** Campos da query, do formulário urlencoded e do multipart (arquivos: nome do arquivo -> conteúdo). */
    private static void lerCampos(HttpExchange t, Map<String, String> campos, Map<String, byte[]> arquivos) throws IOException {
        String tipo = String.valueOf(t.getRequestHeaders().getFirst("Content-Type"));
        byte[] corpo;
        try (InputStream in = t.getRequestBody()) {
            // The whole body is read at once; a JSON body is then kept raw under "json" and not
            // parsed here.
            corpo = in.readAllBytes();
        }
        if (tipo.startsWith("application/json")) {
            campos.put("json", new String(corpo, StandardCharsets.UTF_8));
        }
        String query = t.getRequestURI().getRawQuery();
        // Query pairs come first and body pairs after them, so a body value replaces a query value
        // of the same name; a missing Content-Type reads as "null" and matches no type.
        String texto = (query == null ? "" : query) + (tipo.startsWith("application/x-www-form-urlencoded") ? "&" + new String(corpo, StandardCharsets.ISO_8859_1) : "");
        for (String par : texto.split("&")) {
            int i = par.indexOf('=');
            // Pairs without "=" or with an empty name are skipped: "a=1&b&=2" yields only a.
            if (i > 0) {
                campos.put(URLDecoder.decode(par.substring(0, i), "UTF-8"), URLDecoder.decode(par.substring(i + 1), "UTF-8"));
            }
        }
        int b = tipo.indexOf("boundary=");
        if (!tipo.startsWith("multipart/") || b < 0) {
            return;
        }
        // The boundary value loses its quotes and anything after ";", and gets the "--" that
        // precedes it in the body.
        String limite = "--" + tipo.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // The body is read as ISO-8859-1 so every byte maps to one char and can be restored
        // exactly below.
        for (String parte : new String(corpo, StandardCharsets.ISO_8859_1).split(limite)) {
            int fimCab = parte.indexOf("\r\n\r\n");
            // The preamble and the closing "--" piece fail these checks and are skipped; the
            // trailing CRLF before the next boundary is required and stripped below.
            if (fimCab < 0 || !parte.endsWith("\r\n")) {
                continue;
            }
            String cab = parte.substring(0, fimCab);
            String valor = parte.substring(fimCab + 4, parte.length() - 2);
            String nome = entre(cab, "name=\"");
            String arquivo = entre(cab, "filename=\"");
            if (arquivo != null) {
                // File parts keep their raw bytes under their filename, so two parts with the same
                // filename keep only the last.
                arquivos.put(arquivo, valor.getBytes(StandardCharsets.ISO_8859_1));
            } else if (nome != null) {
                // Text fields are turned back into bytes and decoded as UTF-8, so accented text
                // sent as UTF-8 arrives intact.
                campos.put(nome, new String(valor.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String entre(String texto, String inicio) {
        int i = texto.indexOf(inicio);
        // Returns the text between inicio and the next double quote, or null when inicio does not
        // occur.
        return i < 0 ? null : texto.substring(i + inicio.length(), texto.indexOf('"', i + inicio.length()));
    }

    private static String seguro(String nome) {
        return nome.replaceAll("[^A-Za-z0-9@._-]", "_");
    }

    private static String url(String nome) {
        try {
            // URLEncoder encodes spaces as "+", which is turned into "%20" for use in paths: "meu
            // backup.zip" gives "meu%20backup.zip".
            return URLEncoder.encode(nome, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            return nome;
        }
    }
}

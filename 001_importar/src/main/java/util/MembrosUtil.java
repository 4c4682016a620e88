/*
 * Decides whether an e-mail may use the program, first by posting it to the members server and
 * then, when the caller falls back, by checking activations stored in the local database.
 * acessoAutorizado parses the JSON reply into a Licenca. When access is granted, it fills in
 * dates, plan and modules and saves them as activation 1, so that acessoAutorizadoLocal can later
 * authorize offline. Connection failures return a Licenca with erro_conexao set, letting the
 * caller choose the local check; a malformed reply is a plain refusal instead. Day counts work on
 * whole calendar days at local midnight.
 */
package util;

import ativacao.dao.AtivacaoDAO;
import ativacao.dao.PlanoDAO;
import ativacao.model.entity.Ativacao;
import ativacao.model.entity.Licenca;
import ativacao.model.entity.Modulo;
import ativacao.model.entity.Plano;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verificação da licença do e-mail do membro: online no servidor de membros
 * ({host}/membros2/licenca.php) e, só quando não há conexão, pela ativação gravada no banco local.
 *
 * Resposta do servidor (JSON): acesso_autorizado "1"/"0", status_licenca, mensagem e, quando autorizado,
 * id_membro, email, nome, id_plano, numero_pcs_permitidos, modulos [nomes], data_registro e
 * data_expiracao (yyyy-MM-dd), dias_restantes, pcs_cadastrados, importou_nuvem "0"/"1".
 */
public class MembrosUtil {

    /**
     * Joined to host_valido with no separator added.
     */
    private static final String URL_LICENCA = "/membros2/licenca.php";
    /**
     * Written into each activation accepted online and required by the local check.
     */
    private static final int STATUS_ATIVO = 1;
    private final String host_valido;

    public MembrosUtil(String host_valido) {
        this.host_valido = host_valido;
    }

    /** Verificação online; sem host ou sem conexão devolve Licenca com erro_conexao = true. */
    public Licenca acessoAutorizado(String email) {
        String resposta;
        try {
            // A missing host, an empty host and the "RESPONSE_ERROR" value are all treated the
            // same as a failed connection.
            if (host_valido == null || host_valido.equals("") || host_valido.equals("RESPONSE_ERROR")) {
                throw new IOException("Sem host do servidor de membros");
            }
            resposta = postEmail(email);
        } catch (Exception e) {
            System.out.println("Verificação online da licença indisponível: " + e.getMessage());
            return licencaErroConexao();
        }
        Licenca licenca = new Licenca();
        licenca.setEmail_registro(email);
        try {
            JSONObject obj = new JSONObject(resposta);
            // optString yields "" for a missing key, so an absent acesso_autorizado counts as
            // refused.
            licenca.setAcessoAutorizado("1".equals(obj.optString("acesso_autorizado")));
            String status = obj.optString("status_licenca");
            // The regex keeps parseInt from seeing text: "2" becomes 2, while "" or "ativo"
            // becomes 0.
            licenca.setStatus_licenca(status.matches("\\d+") ? Integer.parseInt(status) : 0);
            String mensagem = obj.optString("mensagem", "");
            // With no message, the raw status text is shown instead, so the user always gets some
            // text.
            licenca.setMensagem_retornada(mensagem.isEmpty() ? status : mensagem);
            if (licenca.isAcessoAutorizado()) {
                // The licence is filled before it is saved, because gravarAtivacaoLocal reads its
                // plan, dates and PC count.
                preencheLicencaAutorizada(licenca, obj);
                gravarAtivacaoLocal(licenca);
            }
        } catch (JSONException e) {
            ErroUtils.processaErro(e);
            licenca.setAcessoAutorizado(false);
            licenca.setMensagem_retornada("Resposta inválida do servidor de licenças.");
        }
        return licenca;
    }

    /**
     * Verificação local (sem conexão): só autoriza a ativação gravada com o mesmo e-mail, ativa e não vencida.
     */
    public Licenca acessoAutorizadoLocal(String email) {
        // Starts as a refusal with erro_conexao set. Each rejected row with the same e-mail
        // overwrites the message, so the last one checked decides the text.
        Licenca licenca = licencaErroConexao();
        licenca.setEmail_registro(email);
        licenca.setMensagem_retornada("Sem conexão com o servidor de licenças e nenhuma licença válida deste email neste computador.");
        if (email == null || email.trim().isEmpty()) {
            return licenca;
        }
        try {
            for (Ativacao a : new AtivacaoDAO().pesquisarTodas()) {
                // Case and surrounding spaces are ignored when matching the e-mail.
                if (a.getEmail_registro() == null || !a.getEmail_registro().trim().equalsIgnoreCase(email.trim())) {
                    continue;
                }
                if (a.getStatus_registro() != STATUS_ATIVO) {
                    licenca.setMensagem_retornada("Licença deste email não está ativa.");
                    continue;
                }
                // diasAte gives -1 for a null date, so both checks reject it; a licence expiring
                // today gives 0 and is still accepted.
                int dias = diasAte(a.getData_expiracao());
                if (a.getData_expiracao() == null || dias < 0) {
                    licenca.setMensagem_retornada("Licença deste email expirada.");
                    continue;
                }
                // The module names are rebuilt from the stored plan's modules so the result
                // carries modulos_liberados just as the online path does.
                Plano plano = a.getPlano();
                if (plano != null) {
                    List<String> modulos = new ArrayList<>();
                    if (plano.getModulos() != null) {
                        for (Modulo m : plano.getModulos()) {
                            modulos.add(m.getNome_modulo());
                        }
                    }
                    plano.setModulos_liberados(modulos);
                }
                licenca.setPlano(plano);
                licenca.setNome_registro(a.getNome_registro());
                licenca.setData_registro(a.getData_registro());
                licenca.setData_expiracao(a.getData_expiracao());
                licenca.setDias_restantes(dias);
                licenca.setStatus_licenca(a.getStatus_registro());
                licenca.setPcs_cadastrados_usuario(a.getPcs_utilizados());
                licenca.setMensagem_retornada("Licença verificada localmente.");
                licenca.setAcessoAutorizado(true);
                return licenca;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        return licenca;
    }

    private String postEmail(String email) throws IOException {
        // 15 seconds (15000 ms) applies to connecting, to obtaining a connection and to each wait
        // for data.
        int tempo = (int) TimeUnit.SECONDS.toMillis(15);
        RequestConfig rc = RequestConfig.custom().setConnectTimeout(tempo).setConnectionRequestTimeout(tempo).setSocketTimeout(tempo).build();
        HttpClient client = HttpClientBuilder.create().setDefaultRequestConfig(rc).build();
        HttpPost post = new HttpPost(host_valido + URL_LICENCA);
        // The implementation version can be null, and the header then reads "Java null".
        String java_version = Runtime.class.getPackage().getImplementationVersion();
        post.setHeader("User-Agent", "Java " + java_version + " (Apache HttpClient 4.5)");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("email", email));
        post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        HttpResponse response = client.execute(post);
        HttpEntity entity = response.getEntity();
        // A missing entity gives an empty body; the body is read before the status check, and any
        // status other than 200 becomes an IOException.
        String corpo = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
        if (response.getStatusLine().getStatusCode() != 200) {
            throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
        }
        return corpo;
    }

    private Licenca licencaErroConexao() {
        Licenca l = new Licenca();
        l.setErro_conexao(true);
        l.setAcessoAutorizado(false);
        return l;
    }

    private void preencheLicencaAutorizada(Licenca l, JSONObject obj) {
        // Fields absent from the reply stay null; a missing "email" keeps the e-mail that was
        // sent.
        l.setId_membro(obj.optString("id_membro", null));
        l.setEmail_registro(obj.optString("email", l.getEmail_registro()));
        l.setNome_registro(obj.optString("nome", null));
        l.setImportou_nuvem("1".equals(obj.optString("importou_nuvem")));
        l.setData_registro(data(obj.optString("data_registro")));
        l.setData_expiracao(data(obj.optString("data_expiracao")));
        // When the server omits dias_restantes, the count comes from the expiration date: tomorrow
        // gives 1, and a missing date gives -1.
        l.setDias_restantes(obj.has("dias_restantes") ? obj.optInt("dias_restantes") : diasAte(l.getData_expiracao()));
        // optInt gives 0 for missing or non-numeric values, here and for the plan fields.
        l.setPcs_cadastrados_usuario(obj.optInt("pcs_cadastrados"));
        Plano p = new Plano();
        p.setId_plano(obj.optInt("id_plano"));
        p.setNumero_pcs_permitidos(obj.optInt("numero_pcs_permitidos"));
        List<String> modulos = new ArrayList<>();
        JSONArray arr = obj.optJSONArray("modulos");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            modulos.add(arr.optString(i));
        }
        p.setModulos_liberados(modulos);
        l.setPlano(p);
    }

    /* Guarda a licença aceita online (ativação 1) para a verificação local quando faltar conexão. */
    private void gravarAtivacaoLocal(Licenca l) {
        try {
            // A single slot, code 1, holds the last licence accepted online; a record is inserted
            // only when that lookup finds none.
            Ativacao a = new AtivacaoDAO().pesquisarAtivacaoPorCodigo(1);
            boolean nova = (a == null);
            if (nova) {
                a = new Ativacao();
            }
            a.setEmail_registro(l.getEmail_registro());
            a.setNome_registro(l.getNome_registro());
            // The plan is replaced by the local record with the server's id, so the modules saved
            // offline come from the local database.
            a.setPlano(new PlanoDAO().pesquisarPlanoPorCodigo(l.getPlano().getId_plano()));
            a.setData_registro(l.getData_registro());
            a.setData_expiracao(l.getData_expiracao());
            a.setStatus_registro(STATUS_ATIVO);
            a.setPcs_utilizados(l.getPcs_cadastrados_usuario());
            if (nova) {
                new AtivacaoDAO().inserirNovaAtivacao(a);
            } else {
                new AtivacaoDAO().atualizarAtivacao(a);
            }
        } catch (Exception e) {
            // Errors are logged only, so a failed save never turns an authorized online result
            // into a refusal.
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
    }

    private Date data(String texto) {
        try {
            // Accepts only the year-month-day pattern; empty or unparseable text gives null.
            return texto == null || texto.isEmpty() ? null : new SimpleDateFormat("yyyy-MM-dd").parse(texto);
        } catch (Exception e) {
            return null;
        }
    }

    /* Dias de hoje até a data (negativo = já passou). */
    private int diasAte(Date data) {
        if (data == null) {
            return -1;
        }
        Calendar hoje = Calendar.getInstance();
        zeraHora(hoje);
        Calendar fim = Calendar.getInstance();
        fim.setTime(data);
        zeraHora(fim);
        // Rounding absorbs daylight-saving days of 23 or 25 hours: 23 h / 24 h = 0.958, which
        // rounds to 1 day.
        return (int) Math.round((fim.getTimeInMillis() - hoje.getTimeInMillis()) / 86400000.0);
    }

    private void zeraHora(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}

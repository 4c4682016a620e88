/*
 * Compares version numbers taken from an InfosVersoes object with the ones saved under keys in
 * versoes.properties, and acts on those that are newer. checkExeAtualizador downloads and unpacks
 * a new atualizador.exe, and checkTermosAtualizacao shows the terms dialog. temAtualizacao writes
 * the whole version info to infos_versoes.json when another component is newer or a listed library
 * is missing locally. The first two always report completion to launcher in a finally block, so
 * launcher must be set before they run, while splash is optional.
 */
package atualizador.util;

import com.thehowtotutorial.splashscreen.JSplash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import net.sf.json.JSONObject;

import principal.view.DialogTermos;
import principal.view.Launcher;

import util.ArquivoUtils;
import util.ErroUtils;

/**
 * Verificações de atualização feitas pelo MinhaOficina ao iniciar: nova versão
 * do atualizador (instalada aqui mesmo), novos termos de uso e se há algo novo
 * para o atualizador baixar.
 */
public class AtualizacaoCheck {

    private static final String ARQ_VERSOES = "versoes.properties";
    private static final String ARQ_INFOS = "infos_versoes.json";

    /**
     * Must be set before checkExeAtualizador or checkTermosAtualizacao runs, because their finally
     * blocks call it even when a check fails.
     */
    public Launcher launcher;
    /**
     * Optional. When it is null, the download runs without progress text.
     */
    public JSplash splash;

    private final InfosVersoes infos;
    private final ArquivoUtils au = new ArquivoUtils();

    public AtualizacaoCheck(InfosVersoes infos) {
        this.infos = infos;
    }

    // NOVA VERSAO DO atualizador.exe: BAIXA, GUARDA A ANTIGA EM old/ E DESCOMPACTA NA PASTA DO PROGRAMA
    public void checkExeAtualizador() {
        try {
            JSONObject obj = infos.getObjExeAtualizador();
            if (maisNova(obj, "versao.atualizador")) {
                if (splash != null) {
                    splash.setProgress(0, "Baixando nova versão do Atualizador");
                }
                HTTPDownloadUtil util = new HTTPDownloadUtil();
                util.downloadFile(obj.getString("link"));
                File zip = new File(util.getFileName());
                // try-with-resources closes both streams before the zip is extracted and deleted.
                try (InputStream in = util.getInputStream(); FileOutputStream out = new FileOutputStream(zip)) {
                    in.transferTo(out);
                }
                util.disconnect();
                // Any existing atualizador.exe is renamed and moved into old before extraction, so
                // the copy from the zip takes its place.
                if (new File("atualizador.exe").exists()) {
                    au.renomearArquivo("atualizador.exe", "atualizador_old.exe");
                    au.moverArquivo("atualizador_old.exe", "old");
                }
                au.descompactarZip(zip.getPath(), System.getProperty("user.dir"));
                zip.delete();
                // The new version is saved only after extraction succeeds. Any exception above
                // skips this line, so the next start tries again.
                au.salvarArquivoProperties(ARQ_VERSOES, "versao.atualizador", obj.getString("versao"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        } finally {
            launcher.taskAtualizadorComp();
        }
    }

    // NOVOS TERMOS DE USO: EXIBE E GRAVA A VERSAO LIDA
    public void checkTermosAtualizacao() {
        try {
            JSONObject obj = infos.getObjTermos();
            if (maisNova(obj, "versao.termos")) {
                DialogTermos dt = new DialogTermos(null, true);
                dt.setLocationRelativeTo(null);
                dt.setVisible(true);
                // The dialog is modal, so this line runs after the user closes it. If saving
                // fails, the terms show again at the next start.
                au.salvarArquivoProperties(ARQ_VERSOES, "versao.termos", obj.getString("versao"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        } finally {
            launcher.taskTermosComp();
        }
    }

    // 1 = HA ALGO NOVO PARA O ATUALIZADOR (AS INFOS FICAM EM infos_versoes.json PARA ELE), 0 = NADA
    public int temAtualizacao() {
        try {
            // The checks short-circuit, so the first component found newer stops the remaining
            // comparisons.
            boolean tem = maisNova(infos.getObjExePrograma(), "versao.exe")
                    || maisNova(infos.getObjExeBackup(), "versao.backup")
                    || maisNova(infos.getObjExeDbserver(), "versao.dbserver")
                    || maisNova(infos.getObjExeSuporte(), "versao.suporte")
                    || maisNova(infos.getObjJre(), "versao.jre");
            JSONObject libs = infos.getObjBibliotecas();
            Iterator<?> keys = (libs == null) ? null : libs.keys();
            // Libraries are checked only while nothing newer has been found. A JSONObject entry
            // counts as new when Teste.libEncontradaLocal returns false for its nome, and entries
            // of any other type leave tem false.
            while (!tem && keys != null && keys.hasNext()) {
                Object lib = libs.get(keys.next());
                tem = lib instanceof JSONObject && !Teste.libEncontradaLocal(((JSONObject) lib).getString("nome"));
            }
            if (tem) {
                // The file is written as UTF-8. The method returns 1 only after the write
                // succeeds, and a write failure goes to the catch block and returns 0.
                Files.write(new File(ARQ_INFOS).toPath(), infos.getJson().toString().getBytes(StandardCharsets.UTF_8));
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        return 0;
    }

    /**
     * Compares versions as doubles. A missing or empty local value counts as 0, so any remote
     * version above 0 is newer. For example, remote "2.5" against local "2.4" gives true. An
     * unparseable value throws NumberFormatException, which each caller's catch block treats as
     * nothing to do.
     */
    private boolean maisNova(JSONObject obj, String chaveLocal) {
        if (obj == null || !obj.has("versao")) {
            return false;
        }
        String local = au.lerArquivoProperties(ARQ_VERSOES, chaveLocal);
        double versaoLocal = (local == null || local.equals("")) ? 0 : Double.parseDouble(local);
        return Double.parseDouble(obj.getString("versao")) > versaoLocal;
    }
}

/*
 * Thin layer between the screens and the DAOs for the company-data record and the appointment
 * agenda. Every method creates a fresh DAO, returns its result and lets exceptions propagate. The
 * gravar methods choose between insert and update, for company data from the caller's flag and for
 * appointments from the key, and return the DAO's Mensagem.
 */
package utilitarios.controller;

import java.util.Date;
import java.util.List;

import util.Mensagem;
import utilitarios.model.dao.CompromissoDAO;
import utilitarios.model.dao.DadosEmpresaDAO;
import utilitarios.model.entity.Compromisso;
import utilitarios.model.entity.DadosEmpresa;

public class UtilitariosController {

    //==================== Dados da Empresa ====================
    public boolean dadosEmpresaPreenchidos() throws Exception {
        // True whenever the DAO returns any company record; the record's fields are not inspected.
        return new DadosEmpresaDAO().pesquisaDadosEmpresa() != null;
    }

    public DadosEmpresa pesquisarDadosEmpresa() throws Exception {
        return new DadosEmpresaDAO().pesquisaDadosEmpresa();
    }

    public Mensagem gravarDadosEmpresa(boolean novoRegistro, DadosEmpresa d) throws Exception {
        // The caller's flag, not the entity, chooses insert or update.
        if (novoRegistro) {
            return new DadosEmpresaDAO().inserirDadosEmpresa(d);
        } else {
            return new DadosEmpresaDAO().atualizarDadosEmpresa(d);
        }
    }

    public List<DadosEmpresa> listarDadosEmpresaNaoEnviadosNuvem() throws Exception {
        return new DadosEmpresaDAO().pesquisaDadosEmpresaNaoEnviadosNuvem();
    }

    //==================== Agenda ====================
    public List<Compromisso> pesquisarCompromissosDoDia(Date dia) throws Exception {
        return new CompromissoDAO().pesquisaCompromissosDoDia(dia);
    }

    /** Grava o compromisso: novo (código 0) ou alterado */
    public Mensagem gravarCompromisso(Compromisso c) throws Exception {
        if (c.getCod_compromisso() == 0) {
            return new CompromissoDAO().inserirCompromisso(c);
        } else {
            return new CompromissoDAO().atualizarCompromisso(c);
        }
    }

    public Mensagem excluirCompromisso(Compromisso c) throws Exception {
        return new CompromissoDAO().excluirCompromisso(c);
    }

    public List<Compromisso> listarCompromissosPorPeriodo(Compromisso filtro, Date inicio, Date fim) throws Exception {
        // The DAO applies the date range only when both inicio and fim are non-null.
        return new CompromissoDAO().pesquisaCompromissosPorPeriodo(filtro, inicio, fim);
    }

    public List<Compromisso> listarCompromissosNaoEnviadosNuvem() throws Exception {
        return new CompromissoDAO().pesquisaCompromissosNaoEnviadosNuvem();
    }
}

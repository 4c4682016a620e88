package funcionarios.model.entity;

/**
 * Bean único do relatório do recibo do profissional (TelaReciboFuncionario);
 * os valores do recibo vão como parâmetros do relatório.
 */
public class ComissaoRel {

    public ComissaoRel() {
    }

}

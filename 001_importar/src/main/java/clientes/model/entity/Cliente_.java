package clientes.model.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import ordemservico.model.entity.OrdemServico;

import veiculo.model.entity.Veiculo;

import vendas.model.entity.Venda;

@StaticMetamodel(Cliente.class)
public abstract class Cliente_ {

    public static volatile SingularAttribute<Cliente, Boolean> ativo;
    public static volatile SingularAttribute<Cliente, String> cidade_cliente;
    public static volatile ListAttribute<Cliente, Venda> vendas;
    public static volatile SingularAttribute<Cliente, String> nome_cliente;
    public static volatile SingularAttribute<Cliente, Date> data_nascimento;
    public static volatile SingularAttribute<Cliente, String> estado_cliente;
    public static volatile SingularAttribute<Cliente, String> bairro_cliente;
    public static volatile SingularAttribute<Cliente, Integer> enviado_nuvem;
    public static volatile SingularAttribute<Cliente, String> telefone_cliente;
    public static volatile SingularAttribute<Cliente, String> contato_cliente;
    public static volatile SingularAttribute<Cliente, String> cpf_cliente;
    public static volatile SingularAttribute<Cliente, String> rg_cliente;
    public static volatile SingularAttribute<Cliente, String> endereco_cliente;
    public static volatile SingularAttribute<Cliente, String> cnpj_cliente;
    public static volatile SingularAttribute<Cliente, Integer> cod_cliente;
    public static volatile SingularAttribute<Cliente, String> emails_cliente;
    public static volatile ListAttribute<Cliente, Veiculo> veiculos;
    public static volatile SingularAttribute<Cliente, Date> data_cadastro;
    public static volatile SingularAttribute<Cliente, String> observacoes_cliente;
    public static volatile SingularAttribute<Cliente, TipoPessoa> tipo_pessoa;
    public static volatile ListAttribute<Cliente, OrdemServico> ordens;
    public static volatile SingularAttribute<Cliente, String> celular_cliente;
    public static volatile SingularAttribute<Cliente, String> site_cliente;
    public static volatile SingularAttribute<Cliente, String> cep_cliente;
    public static volatile SingularAttribute<Cliente, Integer> id_nuvem;

}

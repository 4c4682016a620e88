package clientes.model.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TipoPessoa.class)
public abstract class TipoPessoa_ {

    public static volatile SingularAttribute<TipoPessoa, String> nome_tipo;
    public static volatile SingularAttribute<TipoPessoa, Integer> cod_tipo;

}

/*
 * JPA entity for a plan: a generated id, a stored name, the number of machines allowed and an
 * owning many-to-many list of Modulo, plus a list of module names kept only in memory. The
 * displayed plan name comes from a fixed table keyed on the id, not from the stored name field.
 */
package ativacao.model.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Transient;

@Entity
public class Plano implements Serializable{
    
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)       
    private int id_plano;        
    
    private String nome_plano;
    private int numero_pcs_permitidos;  
    
    /**
     * Owning side of the link with Modulo: each PLANO_MODULO row pairs this plan's id in
     * PRODUTO_COD_PRODUTO with a module id in MODULO_COD_MODULO.
     */
    @ManyToMany
    @JoinTable(name = "PLANO_MODULO",
               joinColumns = @JoinColumn(name = "PRODUTO_COD_PRODUTO"),
               inverseJoinColumns = @JoinColumn(name = "MODULO_COD_MODULO"))
    private List<Modulo> modulos;   
    
    /**
     * Because it is Transient, this list is never stored or loaded, and it stays null after a
     * fetch until code calls the setter.
     */
    @Transient
    private List<String> modulos_liberados;    
    
    public int getId_plano() {
        return id_plano;
    }        

    public void setId_plano(int id_plano) {
        this.id_plano = id_plano;
    }
   
    /**
     * The label depends only on id_plano and ignores the nome_plano field, so setNome_plano does
     * not change what this returns; for example, id 5 gives "Plano Prata 90 Dias".
     */
    public String getNome_plano() {
        switch(id_plano){
        
            case 1:
                return "Plano Bronze 30 Dias";

            case 2:
                return "Plano Bronze 90 Dias";

            case 3:
                return "Plano Bronze 365 Dias";
                
            case 4:
                return "Plano Prata 30 Dias";
            
            case 5:
                return "Plano Prata 90 Dias";
            
            case 6:
                return "Plano Prata 365 Dias";

            case 7:
                return "Plano Ouro 30 Dias";

            case 8:
                return "Plano Ouro 90 Dias";

            case 9:
                return "Plano Ouro 365 Dias";
                
            case 10:
                return "Plano Teste Prata 15 Dias";

            case 11:
                return "Plano Teste Ouro 15 Dias";

            // Any id outside 1 to 11, including 0 on an unsaved instance, yields an empty string
            // rather than null.
            default:
                return "";
        
        }  
    }
    
    public void setNome_plano(String nome_plano) {
        this.nome_plano = nome_plano;
    }

    public int getNumero_pcs_permitidos() {
        return numero_pcs_permitidos;
    }

    public void setNumero_pcs_permitidos(int numero_pcs_permitidos) {
        this.numero_pcs_permitidos = numero_pcs_permitidos;
    }

    public List<Modulo> getModulos() {
        return modulos;
    }

    public void setModulos(List<Modulo> modulos) {
        this.modulos = modulos;
    }

    public List<String> getModulos_liberados() {
        return modulos_liberados;
    }

    public void setModulos_liberados(List<String> modulos_liberados) {
        this.modulos_liberados = modulos_liberados;
    }

    
    
}

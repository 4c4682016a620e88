/*
 * Records a vehicle inspection linked to a service order: accessory checks, a fuel level code,
 * eight numbered parts each with an ok flag, a damage flag and a note, and two integer fields. The
 * id annotation sits on a field, so JPA reads and writes the fields directly and the accessor
 * names do not affect the mapping. Besides plain accessors, two methods turn the fuel code into a
 * display label and an image file name through matching five-way switches.
 */
package ordemservico.model.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;

@Entity
public class Vistoria implements Serializable{
	
	/**
	 * The database generates this key on insert through an identity column. It stays 0 until the
	 * entity is persisted and the provider reads the generated value back.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	private int cod_vistoria;
	
	/**
	 * mappedBy makes OrdemServico's vistoria field the owner of this link, so only that side is
	 * written to the database. Setting ordem here alone does not store the association.
	 */
	@OneToOne(mappedBy = "vistoria")
	private OrdemServico ordem;	

	/**
	 * Accessory checks are primitive booleans, so each defaults to false and can never be null.
	 */
	private boolean temExtintor;
	private boolean temTriangulo;
	
	private boolean temMacaco;
	private boolean temChaveRoda;
	
	private boolean temTapetes;
	private boolean temRadioCd;
	
	private boolean temAcendedor;
	private boolean temAntena;
	
	private boolean temDocumentos;
	private boolean temManual;
	
	private boolean temPneuStep;
	private boolean temCalotas;
	
	/**
	 * Fuel level code read by getCombustivelTexto and getCombustivelImagem. Codes 1 to 5 have
	 * their own entries, and any other value, including the default 0, is treated like 1.
	 */
	private int posicao_combustivel;
	
	//Checkbox Parte 1 e 1 observação
	private boolean parte1_ok;
	/**
	 * The ok and damage flags are independent booleans, so nothing stops a part from being marked
	 * both ok and damaged, or neither. The observation string is null until set.
	 */
	private boolean parte1_avaria;
	private String parte1_observacao;
	
	//Checkbox Parte 2 e 2 observação
	private boolean parte2_ok;
	private boolean parte2_avaria;
	private String parte2_observacao;
	
	//Checkbox Parte 3 e 3 observação
	private boolean parte3_ok;
	private boolean parte3_avaria;
	private String parte3_observacao;
	
	//Checkbox Parte 4 e 4 observação
	private boolean parte4_ok;
	private boolean parte4_avaria;
	private String parte4_observacao;
	
	//Checkbox Parte 5 e 5 observação
	private boolean parte5_ok;
	private boolean parte5_avaria;
	private String parte5_observacao;
	
	//Checkbox Parte 6 e 6 observação
	private boolean parte6_ok;
	private boolean parte6_avaria;
	private String parte6_observacao;
	
	//Checkbox Parte 7 e 7 observação
	private boolean parte7_ok;
	private boolean parte7_avaria;
	private String parte7_observacao;
	
	//Checkbox Parte 8 e 8 observação
	private boolean parte8_ok;
	private boolean parte8_avaria;
	private String parte8_observacao;

	/**
	 * Two integer fields persisted with the rest and defaulting to 0. Nothing in this class reads
	 * or changes them besides their accessors.
	 */
	private int enviado_nuvem;
	private int id_nuvem;

	public int getCod_vistoria() {
		return cod_vistoria;
	}

	public void setCod_vistoria(int cod_vistoria) {
		this.cod_vistoria = cod_vistoria;
	}

	/**
	 * Null until set here or filled by the provider from the owning OrdemServico side.
	 */
	public OrdemServico getOrdem() {
		return ordem;
	}

	public void setOrdem(OrdemServico ordem) {
		this.ordem = ordem;
	}

	/**
	 * Accessory getters are named temX rather than isTemX or getTemX. Tools that follow JavaBeans
	 * naming therefore see these as write-only properties. JPA is unaffected because it uses the
	 * fields.
	 */
	public boolean temExtintor() {
		return temExtintor;
	}

	public void setTemExtintor(boolean temExtintor) {
		this.temExtintor = temExtintor;
	}

	public boolean temTriangulo() {
		return temTriangulo;
	}

	public void setTemTriangulo(boolean temTriangulo) {
		this.temTriangulo = temTriangulo;
	}

	public boolean temMacaco() {
		return temMacaco;
	}

	public void setTemMacaco(boolean temMacaco) {
		this.temMacaco = temMacaco;
	}

	public boolean temChaveRoda() {
		return temChaveRoda;
	}

	public void setTemChaveRoda(boolean temChaveRoda) {
		this.temChaveRoda = temChaveRoda;
	}

	public boolean temTapetes() {
		return temTapetes;
	}

	public void setTemTapetes(boolean temTapetes) {
		this.temTapetes = temTapetes;
	}

	public boolean temRadioCd() {
		return temRadioCd;
	}

	public void setTemRadioCd(boolean temRadioCd) {
		this.temRadioCd = temRadioCd;
	}

	public boolean temAcendedor() {
		return temAcendedor;
	}

	public void setTemAcendedor(boolean temAcendedor) {
		this.temAcendedor = temAcendedor;
	}

	public boolean temAntena() {
		return temAntena;
	}

	public void setTemAntena(boolean temAntena) {
		this.temAntena = temAntena;
	}

	public boolean temDocumentos() {
		return temDocumentos;
	}

	public void setTemDocumentos(boolean temDocumentos) {
		this.temDocumentos = temDocumentos;
	}

	public boolean temManual() {
		return temManual;
	}

	public void setTemManual(boolean temManual) {
		this.temManual = temManual;
	}

	public boolean temPneuStep() {
		return temPneuStep;
	}

	public void setTemPneuStep(boolean temPneuStep) {
		this.temPneuStep = temPneuStep;
	}

	public boolean temCalotas() {
		return temCalotas;
	}

	public void setTemCalotas(boolean temCalotas) {
		this.temCalotas = temCalotas;
	}

	public boolean isParte1_ok() {
		return parte1_ok;
	}

	public void setParte1_ok(boolean parte1_ok) {
		this.parte1_ok = parte1_ok;
	}

	public String getParte1_observacao() {
		return parte1_observacao;
	}

	public void setParte1_observacao(String parte1_observacao) {
		this.parte1_observacao = parte1_observacao;
	}

	public boolean isParte2_ok() {
		return parte2_ok;
	}

	public void setParte2_ok(boolean parte2_ok) {
		this.parte2_ok = parte2_ok;
	}

	public String getParte2_observacao() {
		return parte2_observacao;
	}

	public void setParte2_observacao(String parte2_observacao) {
		this.parte2_observacao = parte2_observacao;
	}

	public boolean isParte3_ok() {
		return parte3_ok;
	}

	public void setParte3_ok(boolean parte3_ok) {
		this.parte3_ok = parte3_ok;
	}

	public String getParte3_observacao() {
		return parte3_observacao;
	}

	public void setParte3_observacao(String parte3_observacao) {
		this.parte3_observacao = parte3_observacao;
	}

	public boolean isParte4_ok() {
		return parte4_ok;
	}

	public void setParte4_ok(boolean parte4_ok) {
		this.parte4_ok = parte4_ok;
	}

	public String getParte4_observacao() {
		return parte4_observacao;
	}

	public void setParte4_observacao(String parte4_observacao) {
		this.parte4_observacao = parte4_observacao;
	}

	public boolean isParte5_ok() {
		return parte5_ok;
	}

	public void setParte5_ok(boolean parte5_ok) {
		this.parte5_ok = parte5_ok;
	}

	public String getParte5_observacao() {
		return parte5_observacao;
	}

	public void setParte5_observacao(String parte5_observacao) {
		this.parte5_observacao = parte5_observacao;
	}

	public boolean isParte6_ok() {
		return parte6_ok;
	}

	public void setParte6_ok(boolean parte6_ok) {
		this.parte6_ok = parte6_ok;
	}

	public String getParte6_observacao() {
		return parte6_observacao;
	}

	public void setParte6_observacao(String parte6_observacao) {
		this.parte6_observacao = parte6_observacao;
	}

	public boolean isParte7_ok() {
		return parte7_ok;
	}

	public void setParte7_ok(boolean parte7_ok) {
		this.parte7_ok = parte7_ok;
	}

	public String getParte7_observacao() {
		return parte7_observacao;
	}

	public void setParte7_observacao(String parte7_observacao) {
		this.parte7_observacao = parte7_observacao;
	}

	public boolean isParte8_ok() {
		return parte8_ok;
	}

	public void setParte8_ok(boolean parte8_ok) {
		this.parte8_ok = parte8_ok;
	}

	public String getParte8_observacao() {
		return parte8_observacao;
	}

	public void setParte8_observacao(String parte8_observacao) {
		this.parte8_observacao = parte8_observacao;
	}

	public int getPosicao_combustivel() {
		return posicao_combustivel;
	}

	/**
	 * Accepts any int without checking the 1 to 5 range. Out-of-range codes are only resolved when
	 * the text or image getters fall to their default.
	 */
	public void setPosicao_combustivel(int posicao_combustivel) {
		this.posicao_combustivel = posicao_combustivel;
	}

	public boolean isParte1_avaria() {
		return parte1_avaria;
	}

	public void setParte1_avaria(boolean parte1_avaria) {
		this.parte1_avaria = parte1_avaria;
	}

	public boolean isParte2_avaria() {
		return parte2_avaria;
	}

	public void setParte2_avaria(boolean parte2_avaria) {
		this.parte2_avaria = parte2_avaria;
	}

	public boolean isParte3_avaria() {
		return parte3_avaria;
	}

	public void setParte3_avaria(boolean parte3_avaria) {
		this.parte3_avaria = parte3_avaria;
	}

	public boolean isParte4_avaria() {
		return parte4_avaria;
	}

	public void setParte4_avaria(boolean parte4_avaria) {
		this.parte4_avaria = parte4_avaria;
	}

	public boolean isParte5_avaria() {
		return parte5_avaria;
	}

	public void setParte5_avaria(boolean parte5_avaria) {
		this.parte5_avaria = parte5_avaria;
	}

	public boolean isParte6_avaria() {
		return parte6_avaria;
	}

	public void setParte6_avaria(boolean parte6_avaria) {
		this.parte6_avaria = parte6_avaria;
	}

	public boolean isParte7_avaria() {
		return parte7_avaria;
	}

	public void setParte7_avaria(boolean parte7_avaria) {
		this.parte7_avaria = parte7_avaria;
	}

	public boolean isParte8_avaria() {
		return parte8_avaria;
	}

	public void setParte8_avaria(boolean parte8_avaria) {
		this.parte8_avaria = parte8_avaria;
	}
	
	/**
	 * Maps posicao_combustivel to a label through a switch. For example, 3 gives the half-tank
	 * text, while 0 or 9 fall to the default and give the same reserve label as 1.
	 */
	public String getCombustivelTexto(){
		// Every branch, the default included, assigns a value, so this empty initial string is
		// never returned.
		String combustivel = "";
		
		switch (this.posicao_combustivel) {
			case 1:
				combustivel = "Reserva"; 
				break;
			case 2:
				combustivel = "1/4 - Um quarto de combustível"; 
				break;
			case 3:
				combustivel = "1/2 - Meio tanque de combustível"; 
				break;
			case 4:
				combustivel = "3/4 - Três quartos de combustível"; 
				break;
			case 5:
				combustivel = "Tanque Cheio"; 
				break;
			default:
				combustivel = "Reserva"; 
				break;
		}
		return combustivel;
	}
	
	/**
	 * Returns an image file name chosen by the same codes as getCombustivelTexto. A new fuel code
	 * has to be added to both switches to keep label and picture in step, and unknown codes fall
	 * back to the reserve image.
	 */
	public String getCombustivelImagem(){
		String combustivel = "";
		
		switch (this.posicao_combustivel) {
			case 1:
				combustivel = "img_combustivel_reserva_180_jpeg.jpg"; 
				break;
			case 2:
				combustivel = "img_1-4_combustivel_180_jpeg.jpg"; 
				break;
			case 3:
				combustivel = "img_1-2_combustivel_180_jpeg.jpg"; 
				break;
			case 4:
				combustivel = "img_3-4_combustivel_180_jpeg.jpg"; 
				break;
			case 5:
				combustivel = "img_f_combustivel_180_jpeg.jpg"; 
				break;
			default:
				combustivel = "img_combustivel_reserva_180_jpeg.jpg"; 
				break;
		}
		return combustivel;
	}

	/**
	 * Plain accessors for the two integer fields; no range is checked.
	 */
	public int getEnviado_nuvem() {
		return enviado_nuvem;
	}

	public void setEnviado_nuvem(int enviado_nuvem) {
		this.enviado_nuvem = enviado_nuvem;
	}

	public int getId_nuvem() {
		return id_nuvem;
	}

	public void setId_nuvem(int id_nuvem) {
		this.id_nuvem = id_nuvem;
	}
	
}

/*
 * Builds a fixed set of seed records in memory and writes them to the database in a single
 * Hibernate transaction. The seed data covers user groups, screens, an admin user, catalog
 * lookups, cost entries, payment forms, account and movement types, an employee, modules,
 * subscription plans, an activation record, a sample checklist, a checklist template and migration
 * records. Every record is appended to one list, and its order is the order of the saves.
 * Referenced objects such as the group, the screens and the modules are appended before the
 * objects that point to them. The list is then saved through the Session behind the JPA
 * EntityManager, with periodic flush and clear calls.
 */
package util.dao;

import administrador.model.entity.GrupoUsuario;
import administrador.model.entity.Tela;
import administrador.model.entity.Usuario;

import ativacao.model.entity.Ativacao;
import ativacao.model.entity.Modulo;
import ativacao.model.entity.Plano;

import clientes.model.entity.TipoPessoa;

import estoque.model.entity.Categoria;
import estoque.model.entity.CategoriaFornecedor;
import estoque.model.entity.Unidade;

import financeiro.model.entity.TipoConta;
import financeiro.model.entity.TipoMovimento;

import funcionarios.model.entity.Funcionario;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import beltavik.banco.Migracao;

import ordemservico.model.entity.Checklist;
import ordemservico.model.entity.CondicaoPagamento;
import ordemservico.model.entity.FormaPagamento;
import ordemservico.model.entity.ItemChecklist;
import ordemservico.model.entity.ItemModeloChecklist;
import ordemservico.model.entity.ModeloChecklist;

import org.hibernate.Session;
import org.hibernate.Transaction;

import calvedor.model.entity.CustoFixo;
import calvedor.model.entity.CustoVariavel;
import calvedor.model.entity.Planejamento;

/**
 * Standalone seeding utility with no fields; all of its work happens in main.
 */
public class GeraBanco {

	/**
	 * Runs start to finish without arguments: it builds the entities, then saves them in list
	 * order and commits once at the end. Running it again saves a second copy of every record,
	 * because nothing is looked up or checked before saving.
	 */
	public static void main(String[] args) {
		
		// Holds every entity in save order, typed as Object so that unrelated entity classes fit
		// in one list. It ends with 109 entries at indexes 0 to 108, which the flush rule in the
		// save loop depends on.
		List<Object> objetos = new ArrayList<>();
		
		//Grupos de Usuário
		GrupoUsuario grupo = new GrupoUsuario();
		// The first group sits at index 0 and is later given to the admin user, so it is saved
		// before that user.
		grupo.setNome_grupo_usuario("Administrador");
		objetos.add(grupo);
		GrupoUsuario grupo2 = new GrupoUsuario();
		grupo2.setNome_grupo_usuario("Profissional");
		objetos.add(grupo2);
		
		//Telas
		Tela t1 = new Tela(); t1.setNm_tela("ModuloClientes");
		Tela t2 = new Tela(); t2.setNm_tela("ModuloFuncionarios");
		Tela t3 = new Tela(); t3.setNm_tela("ModuloProdutosServicos");
		Tela t4 = new Tela(); t4.setNm_tela("ModuloOrdemDeServico");
		Tela t5 = new Tela(); t5.setNm_tela("ModuloVendas");
		Tela t6 = new Tela(); t6.setNm_tela("ModuloCompras");
		Tela t7 = new Tela(); t7.setNm_tela("ModuloChecklistVeiculo");
		Tela t8 = new Tela(); t8.setNm_tela("ModuloFinanceiro");
		Tela t9 = new Tela(); t9.setNm_tela("ModuloCalvedor");
		Tela t10 = new Tela(); t10.setNm_tela("ModuloControleCaixa");
		Tela t11 = new Tela(); t11.setNm_tela("ModuloBalancoFinanceiro");
		Tela t12 = new Tela(); t12.setNm_tela("ModuloUtilitarios");
		Tela t13 = new Tela(); t13.setNm_tela("ModuloAdministrador");
		Tela t14 = new Tela(); t14.setNm_tela("ModuloRedes");
		Tela t15 = new Tela(); t15.setNm_tela("ModuloGoogleDrive");
		
		// Kept as a named list, and not only copied into objetos, because the same list instance
		// is later given to the admin user as its screens.
		List<Tela> telas = new ArrayList<>();
		telas.add(t1);
		telas.add(t2);
		telas.add(t3);
		telas.add(t4);
		telas.add(t5);
		telas.add(t6);
		telas.add(t7);
		telas.add(t8);
		telas.add(t9);
		telas.add(t10);
		telas.add(t11);
		telas.add(t12);
		telas.add(t13);
		telas.add(t14);
		telas.add(t15);
		
		// Appends the 15 screens at indexes 2 to 16, before the user that refers to them.
		for(Tela tela : telas){
			objetos.add(tela);
		}
		
		//Usuario
		Usuario user = new Usuario();
		user.setData_cadastro(new Date());
		// Points the user at the first group, which is already earlier in objetos.
		user.setGrupo_usuario(grupo);
		user.setNome_usuario("admin");
		
		//Permissões
		user.setPermExcluir(true);
		user.setPermAlterarDatas(true);
		user.setPermAlterarEstoque(true);
		user.setPermAlterarStatus(true);
		user.setPermBaixarContas(true);
		user.setPermFinalizarReabrir(true);
		user.setPermCancelar(true);
		user.setPermValoresCusto(true);
		user.setPermValoresVenda(true);
		user.setPermPorcMargem(true);
		user.setPermLucro(true);
		user.setPermFaturamento(true);
		
		user.setSenha_usuario("root");
		// Passes the same list object that holds all 15 screens, so the user is linked to every
		// screen created above.
		user.setTelas(telas);
		// The user lands at index 17, after its group (index 0) and all of its screens (indexes 2
		// to 16).
		objetos.add(user);
		
		//Categoria Fornecedor
		CategoriaFornecedor cf1 = new CategoriaFornecedor();
		cf1.setNome_categoria_fornecedor("Fornecedor de Peças");
		objetos.add(cf1);
	
		//Unidade
		Unidade un1 = new Unidade();
		un1.setNome_unidade("Un.");
		Unidade un2 = new Unidade();
		un2.setNome_unidade("Cx.");
		// The two units take indexes 19 and 20; saving index 20 triggers the second flush and
		// clear.
		objetos.add(un1);
		objetos.add(un2);
		
		//Categoria
		Categoria cat1 = new Categoria();
		cat1.setNome_categoria("Padrão Produtos");
		Categoria cat2 = new Categoria();
		cat2.setNome_categoria("Padrão Serviços");
		Categoria cat3 = new Categoria();
		cat3.setNome_categoria("Amortecedor");
		Categoria cat4 = new Categoria();
		cat4.setNome_categoria("Filtro de Ar");
		Categoria cat5 = new Categoria();
		cat5.setNome_categoria("Pastilha de Freio");
		objetos.add(cat1);
		objetos.add(cat2);
		objetos.add(cat3);
		objetos.add(cat4);
		objetos.add(cat5);
		
		//Condicao Pagamento
		CondicaoPagamento cond1 = new CondicaoPagamento();
		cond1.setNome_condicao("À Vista");
		objetos.add(cond1);
		CondicaoPagamento cond2 = new CondicaoPagamento();
		cond2.setNome_condicao("Parcelado");
		objetos.add(cond2);
		
		//Planejamento
		Planejamento p = new Planejamento();
		// Starts the planning record with zero revenue, zero forecast profit, zero mechanics and
		// all eight hour fields at "00:00".
		p.setFaturamento_realizado(0.0);
		p.setHora1("00:00");
		p.setHora2("00:00");
		p.setHora3("00:00");
		p.setHora4("00:00");
		p.setHora5("00:00");
		p.setHora6("00:00");
		p.setHora7("00:00");
		p.setHora8("00:00");
		p.setLucro_previsto(0.0);
		p.setNumero_mecanicos(0);
		objetos.add(p);
		
		//Custos Fixos
		CustoFixo c1 = new CustoFixo(); c1.setDescricao_custo("Aluguel");
		CustoFixo c2 = new CustoFixo(); c2.setDescricao_custo("IPTU");
		CustoFixo c3 = new CustoFixo(); c3.setDescricao_custo("Água");
		CustoFixo c4 = new CustoFixo(); c4.setDescricao_custo("Energia");
		CustoFixo c5 = new CustoFixo(); c5.setDescricao_custo("Telefone");
		CustoFixo c6 = new CustoFixo(); c6.setDescricao_custo("Funcionários");
		CustoFixo c7 = new CustoFixo(); c7.setDescricao_custo("Contador Mensal");
		CustoFixo c8 = new CustoFixo(); c8.setDescricao_custo("Internet");
		CustoFixo c9 = new CustoFixo(); c9.setDescricao_custo("Refeições");
		CustoFixo c10 = new CustoFixo(); c10.setDescricao_custo("Passagem");
		CustoFixo c11 = new CustoFixo(); c11.setDescricao_custo("Combustível");
		CustoFixo c12 = new CustoFixo(); c12.setDescricao_custo("Retirada Mensal");
		CustoFixo c13 = new CustoFixo(); c13.setDescricao_custo("Serviço de Vigilância");
		CustoFixo c14 = new CustoFixo(); c14.setDescricao_custo("Material de Consumo");
		CustoFixo c15 = new CustoFixo(); c15.setDescricao_custo("Sindicato");
		
		// Collects the 15 fixed-cost descriptions in a named list only so the loop below can
		// append them in this order, at indexes 29 to 43.
		List<CustoFixo> custosFixos = new ArrayList<>();
		custosFixos.add(c1);
		custosFixos.add(c2);
		custosFixos.add(c3);
		custosFixos.add(c4);
		custosFixos.add(c5);
		custosFixos.add(c6);
		custosFixos.add(c7);
		custosFixos.add(c8);
		custosFixos.add(c9);
		custosFixos.add(c10);
		custosFixos.add(c11);
		custosFixos.add(c12);
		custosFixos.add(c13);
		custosFixos.add(c14);
		custosFixos.add(c15);
		
		for(CustoFixo c : custosFixos){
			objetos.add(c);
		}
		
		//Custos Variáveis
		CustoVariavel cv1 = new CustoVariavel(); cv1.setDescricao_custo_variavel("Simples");
		CustoVariavel cv2 = new CustoVariavel(); cv2.setDescricao_custo_variavel("ICMS");
		CustoVariavel cv3 = new CustoVariavel(); cv3.setDescricao_custo_variavel("PIS");
		CustoVariavel cv4 = new CustoVariavel(); cv4.setDescricao_custo_variavel("COFINS");
		CustoVariavel cv5 = new CustoVariavel(); cv5.setDescricao_custo_variavel("ISS");
		CustoVariavel cv6 = new CustoVariavel(); cv6.setDescricao_custo_variavel("IPI");
		CustoVariavel cv7 = new CustoVariavel(); cv7.setDescricao_custo_variavel("Imposto de Renda");
		
		List<CustoVariavel> custosVariaveis = new ArrayList<>();
		custosVariaveis.add(cv1);
		custosVariaveis.add(cv2);
		custosVariaveis.add(cv3);
		custosVariaveis.add(cv4);
		custosVariaveis.add(cv5);
		custosVariaveis.add(cv6);
		custosVariaveis.add(cv7);
		
		// Appends the seven variable-cost entries at indexes 44 to 50.
		for(CustoVariavel cv : custosVariaveis){
			objetos.add(cv);
		}
		
		//Formas de Pagamento
		FormaPagamento fp1 = new FormaPagamento();
		fp1.setNome_forma_pagamento("Dinheiro");
		// Payment forms are the only records here given an explicit id_nuvem, numbered 1 to 4 in
		// the same order they are appended.
		fp1.setId_nuvem(1);
		fp1.setAtiva(true);
		FormaPagamento fp2 = new FormaPagamento();
		fp2.setNome_forma_pagamento("Cartão Débito");
		fp2.setId_nuvem(2);
		fp2.setAtiva(true);
		FormaPagamento fp3 = new FormaPagamento();
		fp3.setNome_forma_pagamento("Cartão Crédito");
		fp3.setId_nuvem(3);
		fp3.setAtiva(true);
		FormaPagamento fp4 = new FormaPagamento();
		fp4.setId_nuvem(4);
		fp4.setNome_forma_pagamento("Cheque");
		fp4.setAtiva(true);
			
		List<FormaPagamento> formas = new ArrayList<FormaPagamento>();
		formas.add(fp1);
		formas.add(fp2);
		formas.add(fp3);
		formas.add(fp4);
		
		for(FormaPagamento fp : formas){
			objetos.add(fp);
		}
		
		//Tipo da Conta
		TipoConta tp1 = new TipoConta();
		tp1.setNome_tipo_conta("Compra de Peça");
		TipoConta tp2 = new TipoConta();
		tp2.setNome_tipo_conta("Pagamento de Salário");
		TipoConta tp3 = new TipoConta();
		tp3.setNome_tipo_conta("Conta de Luz");
		
		List<TipoConta> tiposConta = new ArrayList<TipoConta>();
		tiposConta.add(tp1);
		tiposConta.add(tp2);
		tiposConta.add(tp3);
	
		// The three account types take indexes 55 to 57.
		for(TipoConta tp : tiposConta){
			objetos.add(tp);
		}
		
		//Tipo Movimento
		TipoMovimento tpm1 = new TipoMovimento();
		tpm1.setNome_tipo_movimento("Entrada");
		TipoMovimento tpm2 = new TipoMovimento();
		tpm2.setNome_tipo_movimento("Despesa");
		objetos.add(tpm1);
		objetos.add(tpm2);
		
		//Tipo Pessoa
		TipoPessoa tpessoa = new TipoPessoa();
		tpessoa.setNome_tipo("Física");
		TipoPessoa tpessoa2 = new TipoPessoa();
		tpessoa2.setNome_tipo("Jurídica");
		// The two person types take indexes 60 and 61; index 60 triggers the fourth flush and
		// clear.
		objetos.add(tpessoa);
		objetos.add(tpessoa2);
		
		//Funcionarios
		Funcionario func = new Funcionario();
		func.setNome_funcionario("Admin");
		func.setCargo_funcionario("Mecânico");
		// The employee starts with zero product and service commission and is marked active.
		func.setComissao_produto(0);
		func.setComissao_servico(0);
		func.setData_cadastro(new Date());
		func.setAtivo(true);
		func.setCpf_funcionario("11.111.111-11");
		objetos.add(func);
		
		//Modulos
		Modulo modulo1 = new Modulo(); modulo1.setNome_modulo("ModuloClientes");
		Modulo modulo2 = new Modulo(); modulo2.setNome_modulo("ModuloFuncionarios");
		Modulo modulo3 = new Modulo(); modulo3.setNome_modulo("ModuloProdutosServicos");
		Modulo modulo4 = new Modulo(); modulo4.setNome_modulo("ModuloOrdemDeServico");
		Modulo modulo5 = new Modulo(); modulo5.setNome_modulo("ModuloFinanceiro");
		Modulo modulo6 = new Modulo(); modulo6.setNome_modulo("ModuloCalvedor");
		Modulo modulo7 = new Modulo(); modulo7.setNome_modulo("ModuloUtilitarios");
		Modulo modulo8 = new Modulo(); modulo8.setNome_modulo("ModuloAdministrador");
		Modulo modulo9 = new Modulo(); modulo9.setNome_modulo("ModuloRedes");
		Modulo modulo10 = new Modulo(); modulo10.setNome_modulo("ModuloVendas");
		Modulo modulo11 = new Modulo(); modulo11.setNome_modulo("ModuloCompras");
		Modulo modulo12 = new Modulo(); modulo12.setNome_modulo("ModuloControleCaixa");
		Modulo modulo13 = new Modulo(); modulo13.setNome_modulo("ModuloChecklistVeiculo");
		Modulo modulo14 = new Modulo(); modulo14.setNome_modulo("ModuloBalancoFinanceiro");
		Modulo modulo15 = new Modulo(); modulo15.setNome_modulo("ModuloGoogleDrive");
		
		// Modules occupy indexes 63 to 77, so they are saved before the plans at 78 to 88 that
		// refer to them.
		objetos.add(modulo1);
		objetos.add(modulo2);
		objetos.add(modulo3);
		objetos.add(modulo4);
		objetos.add(modulo5);
		objetos.add(modulo6);
		objetos.add(modulo7);
		objetos.add(modulo8);
		objetos.add(modulo9);
		objetos.add(modulo10);
		objetos.add(modulo11);
		objetos.add(modulo12);
		objetos.add(modulo13);
		objetos.add(modulo14);
		objetos.add(modulo15);
		
		//Planos
		Plano p1 = new Plano();
		p1.setNome_plano("Plano Bronze 30 Dias");
		p1.setNumero_pcs_permitidos(1);
		// The bronze module list holds 5 modules (Clientes, ProdutosServicos, OrdemDeServico,
		// Utilitarios, Administrador) and is shared by the first three plans.
		List<Modulo> modulos_bronze = new ArrayList<>();
		modulos_bronze.add(modulo1);
		modulos_bronze.add(modulo3);
		modulos_bronze.add(modulo4);
		modulos_bronze.add(modulo7);
		modulos_bronze.add(modulo8);
		p1.setModulos(modulos_bronze);
		
		Plano p2 = new Plano();
		p2.setNome_plano("Plano Bronze 90 Dias");
		p2.setNumero_pcs_permitidos(1);
		// Passes the same list instance as p1, so a change to modulos_bronze after this point
		// would show up in all three bronze plans.
		p2.setModulos(modulos_bronze);
		
		Plano p3 = new Plano();
		p3.setNome_plano("Plano Bronze 365 Dias");
		p3.setNumero_pcs_permitidos(1);
		p3.setModulos(modulos_bronze);
		
		// The silver list holds 10 modules, among them modulo14 (ModuloBalancoFinanceiro), and is
		// shared by plans p4 to p6, each allowing 2 PCs.
		List<Modulo> modulos_prata = new ArrayList<>();
		modulos_prata.add(modulo1);
		modulos_prata.add(modulo2);
		modulos_prata.add(modulo3);
		modulos_prata.add(modulo4);
		modulos_prata.add(modulo5);
		modulos_prata.add(modulo6);
		modulos_prata.add(modulo7);
		modulos_prata.add(modulo8);
		modulos_prata.add(modulo9);
		modulos_prata.add(modulo14);
		
		Plano p4 = new Plano();
		p4.setNome_plano("Plano Prata 30 Dias");
		p4.setNumero_pcs_permitidos(2);
		p4.setModulos(modulos_prata);
		
		Plano p5 = new Plano();
		p5.setNome_plano("Plano Prata 90 Dias");
		p5.setNumero_pcs_permitidos(2);
		p5.setModulos(modulos_prata);
		
		Plano p6 = new Plano();
		p6.setNome_plano("Plano Prata 365 Dias");
		p6.setNumero_pcs_permitidos(2);
		p6.setModulos(modulos_prata);
		
		// The gold list holds 14 modules: every module except modulo14. So a silver plan reaches
		// ModuloBalancoFinanceiro and a gold plan does not.
		List<Modulo> modulos_ouro = new ArrayList<>();
		modulos_ouro.add(modulo1);
		modulos_ouro.add(modulo2);
		modulos_ouro.add(modulo3);
		modulos_ouro.add(modulo4);
		modulos_ouro.add(modulo5);
		modulos_ouro.add(modulo6);
		modulos_ouro.add(modulo7);
		modulos_ouro.add(modulo8);
		modulos_ouro.add(modulo9);
		modulos_ouro.add(modulo10);
		modulos_ouro.add(modulo11);
		modulos_ouro.add(modulo12);
		modulos_ouro.add(modulo13);
		modulos_ouro.add(modulo15);
		
		Plano p7 = new Plano();
		p7.setNome_plano("Plano Ouro 30 Dias");
		p7.setNumero_pcs_permitidos(5);
		p7.setModulos(modulos_ouro);
		
		Plano p8 = new Plano();
		p8.setNome_plano("Plano Ouro 90 Dias");
		p8.setNumero_pcs_permitidos(5);
		p8.setModulos(modulos_ouro);
		
		Plano p9 = new Plano();
		p9.setNome_plano("Plano Ouro 365 Dias");
		p9.setNumero_pcs_permitidos(5);
		p9.setModulos(modulos_ouro);
		
		// Both test plans reuse the gold module list and its limit of 5 PCs.
		Plano p10 = new Plano();
		p10.setNome_plano("Plano Teste 15 Dias");
		p10.setNumero_pcs_permitidos(5);
		p10.setModulos(modulos_ouro);
		
		Plano p11 = new Plano();
		p11.setNome_plano("Plano Teste 15 Dias Ouro");
		p11.setNumero_pcs_permitidos(5);
		p11.setModulos(modulos_ouro);
		
		// The plans take indexes 78 to 88; index 80 (p3) triggers the fifth flush and clear.
		objetos.add(p1);
		objetos.add(p2);
		objetos.add(p3);
		objetos.add(p4);
		objetos.add(p5);
		objetos.add(p6);
		objetos.add(p7);
		objetos.add(p8);
		objetos.add(p9);
		objetos.add(p10);
		objetos.add(p11);
		
		//Ativacao
		Ativacao a = new Ativacao();
		// The single activation record gets code 1, the current time for both its registration and
		// expiration dates, no plan and status 0.
		a.setCod_ativacao(1);
		a.setData_registro(new Date());
		a.setData_expiracao(new Date());
		a.setEmail_registro("");
		a.setPlano(null);
		a.setStatus_registro(0);
		objetos.add(a);
		
		//Checklist
		Checklist c = new Checklist();
		c.setNome_checklist("Checklist 1");
		// Item and checklist are linked both ways: the item points to its checklist through
		// setChecklist_referente, and the checklist holds the item list.
		List<ItemChecklist> itens = new ArrayList<>();
		ItemChecklist it = new ItemChecklist();
		it.setDescricao_item_checklist("Item Checklist 1");
		it.setItem_index(1);
		it.setStatus_item_checklist(1);
		it.setChecklist_referente(c);
		itens.add(it);
		c.setItens_checklist(itens);
		c.setOrdem_referente(null);
		c.setProblemas_encontrados("");
		// Only the checklist is appended, at index 90; its item is not in objetos, so the save
		// loop never saves the item directly.
		objetos.add(c);
		
		//Modelo de Checklist
		ModeloChecklist mod = new ModeloChecklist();
		mod.setNome_modelo_checklist("Revisão");
		// The template items are numbered 1 to 3 through item_index in the order they are added to
		// it_mods, and each one points back to mod.
		List<ItemModeloChecklist> it_mods = new ArrayList<>();
		ItemModeloChecklist it_mod1 = new ItemModeloChecklist();
		it_mod1.setDescricao_item_modelo("Verificar Freio");
		it_mod1.setItem_index(1);
		it_mod1.setModelo_checklist_referente(mod);
		it_mods.add(it_mod1);
		ItemModeloChecklist it_mod2 = new ItemModeloChecklist();
		it_mod2.setDescricao_item_modelo("Verificar Oleo");
		it_mod2.setItem_index(2);
		it_mod2.setModelo_checklist_referente(mod);
		it_mods.add(it_mod2);
		ItemModeloChecklist it_mod3 = new ItemModeloChecklist();
		it_mod3.setDescricao_item_modelo("Checar Amortecedores");
		it_mod3.setItem_index(3);
		it_mod3.setModelo_checklist_referente(mod);
		it_mods.add(it_mod3);
		mod.setItens_modelo_checklist(it_mods);
		// As with the checklist, only the template (index 91) goes into objetos; its three items
		// are not in the list.
		objetos.add(mod);
		
		//Ultimas Migrações
		Migracao m = new Migracao();
		m.setArquivo_migracao("migracao_0_inicial_11-05-2017");
		m.setData_migracao(new Date());
		m.setSucesso(true);
		objetos.add(m);
		Migracao m1 = new Migracao();
		m1.setArquivo_migracao("migracao_1_22052017_1329");
		m1.setData_migracao(new Date());
		m1.setSucesso(true);
		objetos.add(m1);
		Migracao m2 = new Migracao();
		m2.setArquivo_migracao("migracao_2_13062017");
		m2.setData_migracao(new Date());
		m2.setSucesso(true);
		objetos.add(m2);
		Migracao m3 = new Migracao();
		m3.setArquivo_migracao("migracao_3_27062017_1530");
		m3.setData_migracao(new Date());
		m3.setSucesso(true);
		objetos.add(m3);
		Migracao m4 = new Migracao();
		m4.setArquivo_migracao("migracao_4_17082017");
		m4.setData_migracao(new Date());
		m4.setSucesso(true);
		objetos.add(m4);
		Migracao m5 = new Migracao();
		m5.setArquivo_migracao("migracao_5_01092017_0936");
		m5.setData_migracao(new Date());
		m5.setSucesso(true);
		objetos.add(m5);
		Migracao m6 = new Migracao();
		m6.setArquivo_migracao("migracao_6_18092017_1440");
		m6.setData_migracao(new Date());
		m6.setSucesso(true);
		objetos.add(m6);
		Migracao m7 = new Migracao();
		m7.setArquivo_migracao("migracao_7_23102017_0859");
		m7.setData_migracao(new Date());
		m7.setSucesso(true);
		objetos.add(m7);
		Migracao m8 = new Migracao();
		m8.setArquivo_migracao("migracao_8_01112017_1446");
		m8.setData_migracao(new Date());
		m8.setSucesso(true);
		objetos.add(m8);
		Migracao m9 = new Migracao();
		m9.setArquivo_migracao("migracao_9_03112017_1623");
		m9.setData_migracao(new Date());
		m9.setSucesso(true);
		objetos.add(m9);
		Migracao m10 = new Migracao();
		m10.setArquivo_migracao("migracao_10_17112017_1521");
		m10.setData_migracao(new Date());
		m10.setSucesso(true);
		objetos.add(m10);
		Migracao m11 = new Migracao();
		m11.setArquivo_migracao("migracao_11_14032018_1412");
		m11.setData_migracao(new Date());
		m11.setSucesso(true);
		objetos.add(m11);
		Migracao m12 = new Migracao();
		m12.setArquivo_migracao("migracao_12_10042018_1058");
		m12.setData_migracao(new Date());
		m12.setSucesso(true);
		objetos.add(m12);
		Migracao m13 = new Migracao();
		m13.setArquivo_migracao("migracao_13_29062018");
		m13.setData_migracao(new Date());
		m13.setSucesso(true);
		objetos.add(m13);
		Migracao m14 = new Migracao();
		m14.setArquivo_migracao("migracao_14_22112018");
		m14.setData_migracao(new Date());
		m14.setSucesso(true);
		objetos.add(m14);
		Migracao m15 = new Migracao();
		m15.setArquivo_migracao("migracao_15_05022019");
		m15.setData_migracao(new Date());
		m15.setSucesso(true);
		objetos.add(m15);
		Migracao m16 = new Migracao();
		m16.setArquivo_migracao("migracao_16_10092019");
		m16.setData_migracao(new Date());
		m16.setSucesso(true);
		objetos.add(m16);
		
		// Obtains the EntityManager from EntityManagerUtil; all of the saving goes through the
		// Hibernate Session behind it.
		EntityManager em = EntityManagerUtil.getEntityManager();
		
		// The cast works only when the JPA provider's delegate is a Hibernate Session; with any
		// other provider it throws ClassCastException before any save runs.
		Session session = (Session) em.getDelegate();
		
		// The try-with-resources block closes session2, which is the same object as session, when
		// the block ends, whether it ends normally or with an exception.
		try (Session session2 = session) {
			// Starts the one transaction that covers every save below.
			Transaction tx = session2.beginTransaction();
						
			// Saves the objects strictly in list order, which keeps each referenced object ahead
			// of the objects that point to it.
			for(int i = 0; i < objetos.size(); i++){
				session2.save(objetos.get(i));
				// The test is true at i = 0 as well as at every multiple of 20. With 109 objects,
				// flushes happen after indexes 0, 20, 40, 60, 80 and 100, and the remaining eight
				// saves (101 to 108) are flushed by the commit.
				if (i % 20 == 0) {
					session2.flush();
					// Clearing detaches everything saved so far, so the session does not keep
					// every saved object in memory until the commit.
					session2.clear();
				}
				
			}

			// Runs only after all 109 saves succeed. An exception from save leaves the loop before
			// this line, and the block still closes the session.
			tx.commit();
			session.close();
		}
		
	}
}

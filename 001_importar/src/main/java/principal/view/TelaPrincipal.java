package principal.view;

import administrador.model.entity.Tela;
import administrador.util.TimerTasksUtil;
import administrador.view.TelaBackup;
import administrador.view.TelaCadastroUsuario;
import administrador.view.TelaConfigRede;
import administrador.view.TelaControleAcesso;
import administrador.view.TelaControleBeltavik;
import administrador.view.TelaPreferencias;

import ativacao.model.util.TesteConexaoInternet;
import ativacao.view.DialogInfosRegistro;

import calvedor.view.TelaCalvedorFinanceiro;

import clientes.view.TelaCadastroDeClientes;

import compras.view.TelaCadastroDeCompras;

import estoque.view.TelaCadastroDeFornecedores;
import estoque.view.TelaCadastroDeProdutosServicos;

import financeiro.view.CaixaGrafico;
import financeiro.view.TelaAdicionarCheques;
import financeiro.view.TelaAdicionarFormaPagamento;
import financeiro.view.TelaCadastrarCheques;
import financeiro.view.TelaContasAPagar;
import financeiro.view.TelaContasAReceber;
import financeiro.view.TelaControleCaixa;

import funcionarios.view.TelaCadastroDeFuncionarios;
import funcionarios.view.TelaReciboFuncionario;

import importar.nuvem.view.TelaEnviarDadosNuvem;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import ordemservico.view.TelaCadastroDeOrdensServico;
import ordemservico.view.TelaModelosChecklist;

import principal.model.entity.DadosAcesso;
import principal.model.entity.ObtemDadosCadastro;

import util.ArquivoUtils;
import util.Email;
import util.ErroUtils;
import util.Funcoes;
import util.MediaUtils;

import util.view.TelaAjudaSuporte;

import utilitarios.controller.UtilitariosController;
import utilitarios.model.entity.Compromisso;
import utilitarios.view.TelaAgenda;
import utilitarios.view.TelaConfiguracoes;
import utilitarios.view.TelaDadosAcessoRemoto;
import utilitarios.view.TelaDadosEmpresa;
import utilitarios.view.TelaEnviarEmail;
import utilitarios.view.TelaImagemFundoAcesso;
import utilitarios.view.TelaImagemFundoPrincipal;
import utilitarios.view.TelaNotificacoes;
import utilitarios.view.TelaTiposRelatorios;

import veiculo.view.TelaCadastroDeVeiculos;
import veiculo.view.TelaConfiguracoesVeiculos;
import veiculo.view.TelaVeiculos;

import vendas.view.TelaCadastroDeVendas;

/**
 * Tela Principal do MinhaOficina: um menu por módulo, a imagem de fundo e a
 * barra de status com o usuário, a data, a versão e a licença.
 */
public class TelaPrincipal extends javax.swing.JFrame {

    private static final String ARQ_CONFIG_USER = "db/config/userconfig.properties";
    private static final String ARQ_CONFIG_IMGFUNDO = "db/config/fundo_atual.properties";

    private DadosAcesso dadosAcesso;
    private List<Componentes> componentesTela;
    private final ArquivoUtils au;
    private final MediaUtils mu;

    public TelaPrincipal() {
        initComponents();
        URL url = this.getClass().getResource(MediaUtils.pegaCaminhoIconeTela());
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(url));
        au = new ArquivoUtils();
        mu = new MediaUtils();
        super.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        super.setExtendedState(MAXIMIZED_BOTH);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        lblBackground = new javax.swing.JLabel();
        pnlStatusBar = new javax.swing.JPanel();
        lblUsuario = new javax.swing.JLabel();
        lblData = new javax.swing.JLabel();
        lblVersao = new javax.swing.JLabel();
        lblStatusAtivacao = new javax.swing.JLabel();
        menuPrincipal = new javax.swing.JMenuBar();
        mnuClientes = new javax.swing.JMenu();
        mniClientes = new javax.swing.JMenuItem();
        mniVeiculos = new javax.swing.JMenuItem();
        mniCadastroRapidoVeiculos = new javax.swing.JMenuItem();
        mniIconeVeiculos = new javax.swing.JMenuItem();
        mnuProfissionais = new javax.swing.JMenu();
        mniProfissionais = new javax.swing.JMenuItem();
        mniReciboProfissional = new javax.swing.JMenuItem();
        mnuEstoque = new javax.swing.JMenu();
        mniProdutosServicos = new javax.swing.JMenuItem();
        mniFornecedores = new javax.swing.JMenuItem();
        mnuCompras = new javax.swing.JMenu();
        mniControleCompras = new javax.swing.JMenuItem();
        mnuVendas = new javax.swing.JMenu();
        mniControleVendas = new javax.swing.JMenuItem();
        mnuOrdensServico = new javax.swing.JMenu();
        mniOrdensServico = new javax.swing.JMenuItem();
        mniModelosChecklist = new javax.swing.JMenuItem();
        mnuFinanceiro = new javax.swing.JMenu();
        mniContasPagar = new javax.swing.JMenuItem();
        mniContasReceber = new javax.swing.JMenuItem();
        mniCheques = new javax.swing.JMenuItem();
        mniNovoCheque = new javax.swing.JMenuItem();
        mniFormasPagamento = new javax.swing.JMenuItem();
        mniControleCaixa = new javax.swing.JMenuItem();
        mniBalancoFinanceiro = new javax.swing.JMenuItem();
        mnuCalvedor = new javax.swing.JMenu();
        mniCalvedorFinanceiro = new javax.swing.JMenuItem();
        mnuUtilitarios = new javax.swing.JMenu();
        mniAgenda = new javax.swing.JMenuItem();
        mniNotificacoes = new javax.swing.JMenuItem();
        mniRelatoriosGraficos = new javax.swing.JMenuItem();
        mniConfiguracoesImpressao = new javax.swing.JMenuItem();
        mniImagemFundoPrincipal = new javax.swing.JMenuItem();
        mniImagemFundoAcesso = new javax.swing.JMenuItem();
        mniEnviarEmail = new javax.swing.JMenuItem();
        mniDadosEmpresa = new javax.swing.JMenuItem();
        mniAcessoRemoto = new javax.swing.JMenuItem();
        mnuAdministrador = new javax.swing.JMenu();
        mniUsuarios = new javax.swing.JMenuItem();
        mniControleAcesso = new javax.swing.JMenuItem();
        mniBackup = new javax.swing.JMenuItem();
        mniPreferencias = new javax.swing.JMenuItem();
        mniControleMigracoes = new javax.swing.JMenuItem();
        mniEnviarDadosNuvem = new javax.swing.JMenuItem();
        mnuRede = new javax.swing.JMenu();
        mniConfigRede = new javax.swing.JMenuItem();
        mnuAjuda = new javax.swing.JMenu();
        mniAjudaSuporte = new javax.swing.JMenuItem();
        mniVideos = new javax.swing.JMenuItem();
        mniInstrucoes = new javax.swing.JMenuItem();
        mniTermos = new javax.swing.JMenuItem();
        mniChangelog = new javax.swing.JMenuItem();
        mniInfosRegistro = new javax.swing.JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("MinhaOficina");
        setMinimumSize(new java.awt.Dimension(800, 600));
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }

            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        lblBackground.setBackground(new java.awt.Color(153, 153, 153));
        lblBackground.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblBackground.setOpaque(true);
        getContentPane().add(lblBackground, BorderLayout.CENTER);

        pnlStatusBar.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlStatusBar.setLayout(new javax.swing.BoxLayout(pnlStatusBar, javax.swing.BoxLayout.X_AXIS));

        lblUsuario.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblUsuario.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_clientes_16.png"))); // NOI18N
        pnlStatusBar.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5, 24)));
        pnlStatusBar.add(lblUsuario);
        pnlStatusBar.add(javax.swing.Box.createHorizontalStrut(15));

        lblData.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        lblData.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_agenda_16.png"))); // NOI18N
        pnlStatusBar.add(lblData);
        pnlStatusBar.add(javax.swing.Box.createHorizontalStrut(15));

        lblVersao.setFont(new java.awt.Font("Microsoft YaHei", 0, 12)); // NOI18N
        pnlStatusBar.add(lblVersao);
        pnlStatusBar.add(javax.swing.Box.createHorizontalGlue());

        lblStatusAtivacao.setFont(new java.awt.Font("Microsoft YaHei", 1, 12)); // NOI18N
        lblStatusAtivacao.setToolTipText("Informações da Licença");
        lblStatusAtivacao.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblStatusAtivacao.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                abrirInfosRegistro();
            }
        });
        pnlStatusBar.add(lblStatusAtivacao);
        pnlStatusBar.add(javax.swing.Box.createHorizontalStrut(5));

        getContentPane().add(pnlStatusBar, BorderLayout.SOUTH);

        menuPrincipal.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mnuClientes.setText("Clientes");
        mnuClientes.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniClientes.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniClientes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_clientes_20.png"))); // NOI18N
        mniClientes.setText("Clientes");
        mniClientes.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniClientesActionPerformed(evt);
            }
        });
        mnuClientes.add(mniClientes);

        mniVeiculos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniVeiculos.setText("Veículos");
        mniVeiculos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniVeiculosActionPerformed(evt);
            }
        });
        mnuClientes.add(mniVeiculos);

        mniCadastroRapidoVeiculos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniCadastroRapidoVeiculos.setText("Cadastro Rápido de Veículos");
        mniCadastroRapidoVeiculos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniCadastroRapidoVeiculosActionPerformed(evt);
            }
        });
        mnuClientes.add(mniCadastroRapidoVeiculos);

        mniIconeVeiculos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniIconeVeiculos.setText("Ícone dos Veículos");
        mniIconeVeiculos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniIconeVeiculosActionPerformed(evt);
            }
        });
        mnuClientes.add(mniIconeVeiculos);

        menuPrincipal.add(mnuClientes);

        mnuProfissionais.setText("Profissionais");
        mnuProfissionais.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniProfissionais.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniProfissionais.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cadastro_pequeno_20.png"))); // NOI18N
        mniProfissionais.setText("Profissionais");
        mniProfissionais.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniProfissionaisActionPerformed(evt);
            }
        });
        mnuProfissionais.add(mniProfissionais);

        mniReciboProfissional.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniReciboProfissional.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_20.png"))); // NOI18N
        mniReciboProfissional.setText("Recibo de Pagamento");
        mniReciboProfissional.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniReciboProfissionalActionPerformed(evt);
            }
        });
        mnuProfissionais.add(mniReciboProfissional);

        menuPrincipal.add(mnuProfissionais);

        mnuEstoque.setText("Estoque");
        mnuEstoque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniProdutosServicos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniProdutosServicos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_estoque_20.png"))); // NOI18N
        mniProdutosServicos.setText("Produtos e Serviços");
        mniProdutosServicos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniProdutosServicosActionPerformed(evt);
            }
        });
        mnuEstoque.add(mniProdutosServicos);

        mniFornecedores.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniFornecedores.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_fornecedor_20.png"))); // NOI18N
        mniFornecedores.setText("Fornecedores");
        mniFornecedores.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniFornecedoresActionPerformed(evt);
            }
        });
        mnuEstoque.add(mniFornecedores);

        menuPrincipal.add(mnuEstoque);

        mnuCompras.setText("Compras");
        mnuCompras.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniControleCompras.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniControleCompras.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controle_compras_20.png"))); // NOI18N
        mniControleCompras.setText("Controle de Compras");
        mniControleCompras.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniControleComprasActionPerformed(evt);
            }
        });
        mnuCompras.add(mniControleCompras);

        menuPrincipal.add(mnuCompras);

        mnuVendas.setText("Vendas");
        mnuVendas.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniControleVendas.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniControleVendas.setText("Controle de Vendas");
        mniControleVendas.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniControleVendasActionPerformed(evt);
            }
        });
        mnuVendas.add(mniControleVendas);

        menuPrincipal.add(mnuVendas);

        mnuOrdensServico.setText("Ordens de Serviço");
        mnuOrdensServico.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniOrdensServico.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniOrdensServico.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_os_20.png"))); // NOI18N
        mniOrdensServico.setText("Ordens de Serviço");
        mniOrdensServico.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniOrdensServicoActionPerformed(evt);
            }
        });
        mnuOrdensServico.add(mniOrdensServico);

        mniModelosChecklist.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniModelosChecklist.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        mniModelosChecklist.setText("Modelos de Checklist");
        mniModelosChecklist.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniModelosChecklistActionPerformed(evt);
            }
        });
        mnuOrdensServico.add(mniModelosChecklist);

        menuPrincipal.add(mnuOrdensServico);

        mnuFinanceiro.setText("Financeiro");
        mnuFinanceiro.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniContasPagar.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniContasPagar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_creceber_20.png"))); // NOI18N
        mniContasPagar.setText("Contas a Pagar");
        mniContasPagar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniContasPagarActionPerformed(evt);
            }
        });
        mnuFinanceiro.add(mniContasPagar);

        mniContasReceber.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniContasReceber.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_contas_receber_20.png"))); // NOI18N
        mniContasReceber.setText("Contas a Receber");
        mniContasReceber.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniContasReceberActionPerformed(evt);
            }
        });
        mnuFinanceiro.add(mniContasReceber);

        mniCheques.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniCheques.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cheque_20.png"))); // NOI18N
        mniCheques.setText("Cheques");
        mniCheques.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniChequesActionPerformed(evt);
            }
        });
        mnuFinanceiro.add(mniCheques);

        mniNovoCheque.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniNovoCheque.setText("Adicionar Cheque");
        mniNovoCheque.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniNovoChequeActionPerformed(evt);
            }
        });
        mnuFinanceiro.add(mniNovoCheque);

        mniFormasPagamento.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniFormasPagamento.setText("Formas de Pagamento");
        mniFormasPagamento.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniFormasPagamentoActionPerformed(evt);
            }
        });
        mnuFinanceiro.add(mniFormasPagamento);

        mniControleCaixa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniControleCaixa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_controle_caixa_20.png"))); // NOI18N
        mniControleCaixa.setText("Controle de Caixa");
        mniControleCaixa.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniControleCaixaActionPerformed(evt);
            }
        });
        mnuFinanceiro.add(mniControleCaixa);

        mniBalancoFinanceiro.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniBalancoFinanceiro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/grafico_lucros_ordem_20.png"))); // NOI18N
        mniBalancoFinanceiro.setText("Balanço Financeiro");
        mniBalancoFinanceiro.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniBalancoFinanceiroActionPerformed(evt);
            }
        });
        mnuFinanceiro.add(mniBalancoFinanceiro);

        menuPrincipal.add(mnuFinanceiro);

        mnuCalvedor.setText("Calvedor");
        mnuCalvedor.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniCalvedorFinanceiro.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniCalvedorFinanceiro.setText("Calvedor Financeiro");
        mniCalvedorFinanceiro.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniCalvedorFinanceiroActionPerformed(evt);
            }
        });
        mnuCalvedor.add(mniCalvedorFinanceiro);
        menuPrincipal.add(mnuCalvedor);

        mnuUtilitarios.setText("Utilitários");
        mnuUtilitarios.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniAgenda.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniAgenda.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_agenda_20.png"))); // NOI18N
        mniAgenda.setText("Agenda");
        mniAgenda.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniAgendaActionPerformed(evt);
            }
        });
        mnuUtilitarios.add(mniAgenda);

        mniNotificacoes.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniNotificacoes.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_red_exclamacao_20.png"))); // NOI18N
        mniNotificacoes.setText("Notificações");
        mniNotificacoes.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniNotificacoesActionPerformed(evt);
            }
        });
        mnuUtilitarios.add(mniNotificacoes);

        mniRelatoriosGraficos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniRelatoriosGraficos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_relatorio_20.png"))); // NOI18N
        mniRelatoriosGraficos.setText("Relatórios e Gráficos");
        mniRelatoriosGraficos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniRelatoriosGraficosActionPerformed(evt);
            }
        });
        mnuUtilitarios.add(mniRelatoriosGraficos);

        mniConfiguracoesImpressao.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniConfiguracoesImpressao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_impressora_20.png"))); // NOI18N
        mniConfiguracoesImpressao.setText("Configurações de Impressão");
        mniConfiguracoesImpressao.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniConfiguracoesImpressaoActionPerformed(evt);
            }
        });
        mnuUtilitarios.add(mniConfiguracoesImpressao);

        mniImagemFundoPrincipal.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniImagemFundoPrincipal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_mudarback_20.png"))); // NOI18N
        mniImagemFundoPrincipal.setText("Imagem da Tela Principal");
        mniImagemFundoPrincipal.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniImagemFundoPrincipalActionPerformed(evt);
            }
        });
        mnuUtilitarios.add(mniImagemFundoPrincipal);

        mniImagemFundoAcesso.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniImagemFundoAcesso.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_login_20.png"))); // NOI18N
        mniImagemFundoAcesso.setText("Imagem da Tela de Acesso");
        mniImagemFundoAcesso.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniImagemFundoAcessoActionPerformed(evt);
            }
        });
        mnuUtilitarios.add(mniImagemFundoAcesso);

        mniEnviarEmail.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniEnviarEmail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_sendemail_20.png"))); // NOI18N
        mniEnviarEmail.setText("Enviar Email");
        mniEnviarEmail.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniEnviarEmailActionPerformed(evt);
            }
        });
        mnuUtilitarios.add(mniEnviarEmail);

        mniDadosEmpresa.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniDadosEmpresa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_dados_20.png"))); // NOI18N
        mniDadosEmpresa.setText("Dados da Empresa");
        mniDadosEmpresa.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniDadosEmpresaActionPerformed(evt);
            }
        });
        mnuUtilitarios.add(mniDadosEmpresa);

        mniAcessoRemoto.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniAcessoRemoto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_func_20.png"))); // NOI18N
        mniAcessoRemoto.setText("Suporte por Acesso Remoto");
        mniAcessoRemoto.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniAcessoRemotoActionPerformed(evt);
            }
        });
        mnuUtilitarios.add(mniAcessoRemoto);

        menuPrincipal.add(mnuUtilitarios);

        mnuAdministrador.setText("Administrador");
        mnuAdministrador.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniUsuarios.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniUsuarios.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cadastro_pequeno_20.png"))); // NOI18N
        mniUsuarios.setText("Usuários");
        mniUsuarios.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniUsuariosActionPerformed(evt);
            }
        });
        mnuAdministrador.add(mniUsuarios);

        mniControleAcesso.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniControleAcesso.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/icone_chaves_20.png"))); // NOI18N
        mniControleAcesso.setText("Controle de Acesso");
        mniControleAcesso.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniControleAcessoActionPerformed(evt);
            }
        });
        mnuAdministrador.add(mniControleAcesso);

        mniBackup.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniBackup.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_database_20.png"))); // NOI18N
        mniBackup.setText("Backup");
        mniBackup.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniBackupActionPerformed(evt);
            }
        });
        mnuAdministrador.add(mniBackup);

        mniPreferencias.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniPreferencias.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_config_20.png"))); // NOI18N
        mniPreferencias.setText("Preferências");
        mniPreferencias.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniPreferenciasActionPerformed(evt);
            }
        });
        mnuAdministrador.add(mniPreferencias);

        mniControleMigracoes.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniControleMigracoes.setText("Controle de Migrações");
        mniControleMigracoes.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniControleMigracoesActionPerformed(evt);
            }
        });
        mnuAdministrador.add(mniControleMigracoes);

        mniEnviarDadosNuvem.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniEnviarDadosNuvem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_cloud_20.png"))); // NOI18N
        mniEnviarDadosNuvem.setText("Enviar Dados para Nuvem");
        mniEnviarDadosNuvem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniEnviarDadosNuvemActionPerformed(evt);
            }
        });
        mnuAdministrador.add(mniEnviarDadosNuvem);

        menuPrincipal.add(mnuAdministrador);

        mnuRede.setText("Rede");
        mnuRede.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniConfigRede.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniConfigRede.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_rede_client_20.png"))); // NOI18N
        mniConfigRede.setText("Configurações de Rede");
        mniConfigRede.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mniConfigRedeActionPerformed(evt);
            }
        });
        mnuRede.add(mniConfigRede);

        menuPrincipal.add(mnuRede);

        mnuAjuda.setText("Ajuda");
        mnuAjuda.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N

        mniAjudaSuporte.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniAjudaSuporte.setIcon(new javax.swing.ImageIcon(getClass().getResource("/recursos/imagens/img_help_20.png"))); // NOI18N
        mniAjudaSuporte.setText("Ajuda e Suporte");
        mniAjudaSuporte.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TelaAjudaSuporte as = new TelaAjudaSuporte(TelaPrincipal.this, true);
                as.setLocationRelativeTo(TelaPrincipal.this);
                as.setVisible(true);
            }
        });
        mnuAjuda.add(mniAjudaSuporte);

        mniVideos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniVideos.setText("Vídeos de Instruções");
        mniVideos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TelaVideosInstrucoes tv = new TelaVideosInstrucoes();
                tv.setLocationRelativeTo(TelaPrincipal.this);
                tv.setVisible(true);
            }
        });
        mnuAjuda.add(mniVideos);

        mniInstrucoes.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniInstrucoes.setText("Instruções");
        mniInstrucoes.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DialogInstrucoes di = new DialogInstrucoes(TelaPrincipal.this, true);
                di.setLocationRelativeTo(TelaPrincipal.this);
                di.setVisible(true);
            }
        });
        mnuAjuda.add(mniInstrucoes);

        mniTermos.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniTermos.setText("Termos de Uso");
        mniTermos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DialogTermos dt = new DialogTermos(TelaPrincipal.this, true);
                dt.setLocationRelativeTo(TelaPrincipal.this);
                dt.setVisible(true);
            }
        });
        mnuAjuda.add(mniTermos);

        mniChangelog.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniChangelog.setText("Novidades da Versão");
        mniChangelog.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DialogChangelog dc = new DialogChangelog(TelaPrincipal.this, true);
                dc.setLocationRelativeTo(TelaPrincipal.this);
                dc.setVisible(true);
            }
        });
        mnuAjuda.add(mniChangelog);

        mniInfosRegistro.setFont(new java.awt.Font("Microsoft YaHei", 0, 14)); // NOI18N
        mniInfosRegistro.setText("Informações da Licença");
        mniInfosRegistro.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abrirInfosRegistro();
            }
        });
        mnuAjuda.add(mniInfosRegistro);

        menuPrincipal.add(mnuAjuda);

        setJMenuBar(menuPrincipal);

        pack();
    }// </editor-fold>

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        iniciarTarefas();
    }

    /**
     * Ao fechar: lembra do backup (se configurado) e finaliza o servidor do
     * banco no modo servidor
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        if ("1".equals(au.lerArquivoProperties(ARQ_CONFIG_USER, "perguntar.sair"))) {
            Object[] options = {"Sim", "Não", "Cancelar"};
            int n = JOptionPane.showOptionDialog(this,
                    "Deseja fazer um Backup antes de sair do programa?",
                    "Sair", JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            if (n == JOptionPane.YES_OPTION) {
                mniBackupActionPerformed(null);
            } else if (n != JOptionPane.NO_OPTION) {
                return;
            }
        }
        if (getDadosAcesso() != null && getDadosAcesso().getModoBanco() == 1) {
            au.finalizarDbserver();
        }
        System.exit(0);
    }

    /**
     * Tarefas agendadas ao abrir o programa
     */
    private void iniciarTarefas() {
        try {
            TimerTasksUtil t = new TimerTasksUtil();
            t.setDadosAcesso(getDadosAcesso());
            t.agendar_desligamento();
            t.agendar_backups_dia(this);
            //alarmes dos compromissos de hoje que ainda estão por vir
            Date agora = new Date();
            Funcoes fn = new Funcoes();
            String hora_agora = fn.formataDateHora(agora);
            for (Compromisso c : new UtilitariosController().pesquisarCompromissosDoDia(agora)) {
                if (c.temAlarme() && fn.formataDateHora(c.getHora_compromisso()).compareTo(hora_agora) > 0) {
                    t.seta_alarmes_compromisso(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        //dados de cadastro que o servidor ainda não tem (CPF/CNPJ, endereço)
        if (getDadosAcesso() != null && getDadosAcesso().getHost_valido() != null && getDadosAcesso().getLicenca() != null) {
            ObtemDadosCadastro odc = new ObtemDadosCadastro();
            odc.setHost_valido(getDadosAcesso().getHost_valido());
            odc.setEmail(getDadosAcesso().getLicenca().getEmail_registro());
            odc.setParent(this);
            odc.execute();
        }
        //licença verificada sem internet: reinicia quando a conexão voltar
        if (getDadosAcesso() != null && getDadosAcesso().getLicenca() != null && getDadosAcesso().getLicenca().isErro_conexao()) {
            new TesteConexaoInternet().iniciar(60);
        }
    }

    /**
     * Preenche a barra de status
     */
    public void preencheStatusBar() {
        lblUsuario.setText("Usuário: " + getDadosAcesso().getUsuario().getNome_usuario());
        lblData.setText(getDadosAcesso().getData());
        lblVersao.setText("Versão " + getDadosAcesso().getVersaoPrograma());
        lblStatusAtivacao.setText(getDadosAcesso().getTextoStatusAtivacao());
    }

    private void abrirInfosRegistro() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        DialogInfosRegistro ir = new DialogInfosRegistro(this, true);
        ir.setDadosAtivacao(getDadosAcesso());
        ir.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        ir.setVisible(true);
    }

    /**
     * Controla Telas de Acesso: o módulo só fica habilitado se o plano da
     * licença e as telas do usuário o permitem
     */
    public void controlaTelasAcesso() {
        //prenche lista de componentes
        preencheComponentesTela();

        //verifica se plano permite a tela
        for (Componentes c : componentesTela) {
            for (String s : dadosAcesso.getLicenca().getPlano().getModulos_liberados()) {
                if (c.getTela_relacionada().equals(s)) {
                    //verifica se usuario tem acesso
                    for (Tela t : dadosAcesso.getUsuario().getTelas()) {
                        if (t.getNm_tela().equals(c.getTela_relacionada())) {
                            c.setPlanoHabilitado(true);
                        }
                    }
                }
            }
        }

        for (Componentes c : componentesTela) {
            c.getComponenteTela().setEnabled(c.isPlanoHabilitado());
        }
    }

    /**
     * Preenche lista de componentes da Tela (um por módulo)
     */
    public void preencheComponentesTela() {
        componentesTela = new ArrayList<Componentes>();
        componentesTela.add(new Componentes(mnuClientes, true, "ModuloClientes"));
        componentesTela.add(new Componentes(mnuProfissionais, true, "ModuloFuncionarios"));
        componentesTela.add(new Componentes(mnuEstoque, true, "ModuloProdutosServicos"));
        componentesTela.add(new Componentes(mnuCompras, true, "ModuloCompras"));
        componentesTela.add(new Componentes(mnuVendas, true, "ModuloVendas"));
        componentesTela.add(new Componentes(mnuOrdensServico, true, "ModuloOrdemDeServico"));
        componentesTela.add(new Componentes(mniModelosChecklist, true, "ModuloChecklistVeiculo"));
        componentesTela.add(new Componentes(mniContasPagar, true, "ModuloFinanceiro"));
        componentesTela.add(new Componentes(mniContasReceber, true, "ModuloFinanceiro"));
        componentesTela.add(new Componentes(mniCheques, true, "ModuloFinanceiro"));
        componentesTela.add(new Componentes(mniNovoCheque, true, "ModuloFinanceiro"));
        componentesTela.add(new Componentes(mniFormasPagamento, true, "ModuloFinanceiro"));
        componentesTela.add(new Componentes(mniControleCaixa, true, "ModuloControleCaixa"));
        componentesTela.add(new Componentes(mniBalancoFinanceiro, true, "ModuloBalancoFinanceiro"));
        componentesTela.add(new Componentes(mnuCalvedor, true, "ModuloCalvedor"));
        componentesTela.add(new Componentes(mnuUtilitarios, true, "ModuloUtilitarios"));
        componentesTela.add(new Componentes(mnuAdministrador, true, "ModuloAdministrador"));
        componentesTela.add(new Componentes(mnuRede, true, "ModuloRedes"));
    }

    /**
     * Seta a imagem de fundo da tela principal
     */
    public final void setaImagemBackground() {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

        String fundo_atual = au.lerArquivoProperties(ARQ_CONFIG_IMGFUNDO, "bg.principal");

        File f;
        if (fundo_atual != null && !fundo_atual.equals("")) {
            f = new File(fundo_atual.replace("\\", "/"));
        } else {
            f = null;
        }

        if (f != null && f.exists() && lblBackground.getWidth() > 0 && lblBackground.getHeight() > 0) {
            try {
                BufferedImage img = ImageIO.read(f);
                BufferedImage img_redmensionada = mu.redimensionarJPG(img, lblBackground.getWidth(), lblBackground.getHeight());
                lblBackground.setIcon(new ImageIcon(img_redmensionada));
            } catch (Exception e) {
                ErroUtils.processaErro(e);
                e.printStackTrace();
            }
        } else {
            lblBackground.setIcon(null);
        }

        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void mniProdutosServicosActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCadastroDeProdutosServicos tp = new TelaCadastroDeProdutosServicos(this, true);
        tp.setDadosAcesso(getDadosAcesso());
        tp.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tp.setVisible(true);
    }

    private void mniFornecedoresActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCadastroDeFornecedores tf = new TelaCadastroDeFornecedores(this, true);
        tf.setDadosAcesso(getDadosAcesso());
        tf.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tf.setVisible(true);
    }

    private void mniClientesActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCadastroDeClientes tc = new TelaCadastroDeClientes(this, true);
        tc.setDadosAcesso(getDadosAcesso());
        tc.consultarClientes();
        tc.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tc.setVisible(true);
    }

    private void mniVeiculosActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCadastroDeVeiculos tv = new TelaCadastroDeVeiculos(this, true);
        tv.setDadosAcesso(getDadosAcesso());
        tv.consultarVeiculos();
        tv.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tv.setVisible(true);
    }

    private void mniCadastroRapidoVeiculosActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaVeiculos tv = new TelaVeiculos(this, true);
        tv.setDadosAcesso(getDadosAcesso());
        tv.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tv.setVisible(true);
    }

    private void mniIconeVeiculosActionPerformed(java.awt.event.ActionEvent evt) {
        TelaConfiguracoesVeiculos tc = new TelaConfiguracoesVeiculos(this, true);
        tc.setLocationRelativeTo(this);
        tc.setVisible(true);
    }

    private void mniProfissionaisActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCadastroDeFuncionarios tf = new TelaCadastroDeFuncionarios(this, true);
        tf.setDadosAcesso(getDadosAcesso());
        tf.consultarFuncionarios();
        tf.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tf.setVisible(true);
    }

    private void mniReciboProfissionalActionPerformed(java.awt.event.ActionEvent evt) {
        TelaReciboFuncionario tr = new TelaReciboFuncionario(this, true);
        if (getDadosAcesso().getDadosEmpresa() != null) {
            tr.setaEmpresa(getDadosAcesso().getDadosEmpresa().getNome_empresa());
        }
        tr.setLocationRelativeTo(this);
        tr.setVisible(true);
    }

    private void mniControleComprasActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCadastroDeCompras tc = new TelaCadastroDeCompras(this, true);
        tc.setDadosAcesso(getDadosAcesso());
        tc.setLocationRelativeTo(this);
        tc.consultarCompras();
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tc.setVisible(true);
    }

    private void mniControleVendasActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCadastroDeVendas tv = new TelaCadastroDeVendas(this, true);
        tv.setDadosAcesso(getDadosAcesso());
        tv.setLocationRelativeTo(this);
        tv.consultarVendas();
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tv.setVisible(true);
    }

    private void mniOrdensServicoActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCadastroDeOrdensServico to = new TelaCadastroDeOrdensServico(this, true);
        to.setDadosAcesso(getDadosAcesso());
        to.consultarOrdens();
        to.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        to.setVisible(true);
    }

    private void mniModelosChecklistActionPerformed(java.awt.event.ActionEvent evt) {
        TelaModelosChecklist tm = new TelaModelosChecklist(this, true);
        tm.setLocationRelativeTo(this);
        tm.setVisible(true);
    }

    private void mniUsuariosActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCadastroUsuario tu = new TelaCadastroUsuario(this, true);
        tu.setDadosAcesso(getDadosAcesso());
        tu.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tu.setVisible(true);
    }

    private void mniControleAcessoActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaControleAcesso tc = new TelaControleAcesso(this, true);
        tc.setDadosAcesso(getDadosAcesso());
        tc.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tc.setVisible(true);
    }

    private void mniBackupActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaBackup tb = new TelaBackup(this, true);
        tb.setDadosAcesso(getDadosAcesso());
        tb.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tb.setVisible(true);
    }

    private void mniPreferenciasActionPerformed(java.awt.event.ActionEvent evt) {
        TelaPreferencias tp = new TelaPreferencias(this, true);
        tp.setLocationRelativeTo(this);
        tp.setVisible(true);
    }

    private void mniControleMigracoesActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaControleBeltavik tb = new TelaControleBeltavik(this, true);
        tb.setDadosAcesso(getDadosAcesso());
        tb.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tb.setVisible(true);
    }

    private void mniEnviarDadosNuvemActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaEnviarDadosNuvem tn = new TelaEnviarDadosNuvem(this, true);
        tn.setDadosAcesso(getDadosAcesso());
        tn.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tn.setVisible(true);
    }

    private void mniConfigRedeActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaConfigRede tr = new TelaConfigRede(this, true);
        tr.setDadosAcesso(getDadosAcesso());
        tr.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tr.setVisible(true);
    }

    private void mniContasPagarActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaContasAPagar tc = new TelaContasAPagar(this, true);
        tc.setDadosAcesso(getDadosAcesso());
        tc.setaPeriodoConsulta();
        tc.consultaContasPag(null, null);
        tc.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tc.setVisible(true);
    }

    private void mniContasReceberActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaContasAReceber tc = new TelaContasAReceber(this, true);
        tc.setDadosAcesso(getDadosAcesso());
        tc.setaPeriodoConsulta();
        tc.consultaContasRec(null, null);
        tc.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tc.setVisible(true);
    }

    private void mniChequesActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCadastrarCheques tc = new TelaCadastrarCheques(this, true);
        tc.setDadosAcesso(getDadosAcesso());
        tc.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tc.setVisible(true);
    }

    private void mniNovoChequeActionPerformed(java.awt.event.ActionEvent evt) {
        TelaAdicionarCheques ta = new TelaAdicionarCheques(this, true);
        ta.setDadosAcesso(getDadosAcesso());
        ta.novoCheque();
        ta.setLocationRelativeTo(this);
        ta.setVisible(true);
    }

    private void mniFormasPagamentoActionPerformed(java.awt.event.ActionEvent evt) {
        TelaAdicionarFormaPagamento tf = new TelaAdicionarFormaPagamento(this, true);
        tf.setDadosAcesso(getDadosAcesso());
        tf.setLocationRelativeTo(this);
        tf.setVisible(true);
    }

    private void mniControleCaixaActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaControleCaixa tc = new TelaControleCaixa(this, true);
        tc.setDadosAcesso(getDadosAcesso());
        tc.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tc.setVisible(true);
    }

    private void mniBalancoFinanceiroActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        CaixaGrafico cg = new CaixaGrafico("Balanço Financeiro por Mês", "Balanço Financeiro por Mês", null, null);
        cg.setModal(true);
        cg.pack();
        cg.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        cg.setVisible(true);
    }

    private void mniCalvedorFinanceiroActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaCalvedorFinanceiro tc = new TelaCalvedorFinanceiro(this, true);
        tc.setDadosAcesso(getDadosAcesso());
        tc.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tc.setVisible(true);
    }

    private void mniAgendaActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaAgenda ta = new TelaAgenda(this, true);
        ta.setDadosAcesso(getDadosAcesso());
        ta.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        ta.setVisible(true);
    }

    private void mniNotificacoesActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaNotificacoes tn = new TelaNotificacoes(this, true);
        tn.setDadosAcesso(getDadosAcesso());
        tn.setPai(this);
        tn.pesquisaNotificacoes();
        tn.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tn.setVisible(true);
    }

    /**
     * Escolha do tipo de relatório; a tela da área abre como pelas
     * notificações
     */
    private void mniRelatoriosGraficosActionPerformed(java.awt.event.ActionEvent evt) {
        TelaTiposRelatorios tr = new TelaTiposRelatorios(this, true);
        tr.setDadosAcesso(getDadosAcesso());
        tr.setLocationRelativeTo(this);
        tr.setVisible(true);
        TelaNotificacoes tn = new TelaNotificacoes(this, true);
        tn.setDadosAcesso(getDadosAcesso());
        tn.pegaTelaRelatorio(tr.getOpcaoSelecionada());
    }

    private void mniConfiguracoesImpressaoActionPerformed(java.awt.event.ActionEvent evt) {
        TelaConfiguracoes tc = new TelaConfiguracoes(this, true);
        tc.setLocationRelativeTo(this);
        tc.setVisible(true);
    }

    private void mniImagemFundoPrincipalActionPerformed(java.awt.event.ActionEvent evt) {
        TelaImagemFundoPrincipal ti = new TelaImagemFundoPrincipal(this, true);
        ti.setPai(this);
        ti.setLocationRelativeTo(this);
        ti.setVisible(true);
        setaImagemBackground();
    }

    private void mniImagemFundoAcessoActionPerformed(java.awt.event.ActionEvent evt) {
        TelaImagemFundoAcesso ti = new TelaImagemFundoAcesso(this, true);
        ti.setPai(this);
        ti.setLocationRelativeTo(this);
        ti.setVisible(true);
    }

    private void mniEnviarEmailActionPerformed(java.awt.event.ActionEvent evt) {
        getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        TelaEnviarEmail te = new TelaEnviarEmail(this, true);
        te.setDadosAcesso(getDadosAcesso());
        te.setPai(this);
        te.setEmailSelecionado(new Email());
        te.setLocationRelativeTo(this);
        getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        te.setVisible(true);
    }

    private void mniDadosEmpresaActionPerformed(java.awt.event.ActionEvent evt) {
        TelaDadosEmpresa td = new TelaDadosEmpresa(this, true);
        td.setLocationRelativeTo(this);
        td.setVisible(true);
    }

    private void mniAcessoRemotoActionPerformed(java.awt.event.ActionEvent evt) {
        TelaDadosAcessoRemoto ta = new TelaDadosAcessoRemoto(this, true);
        try {
            // primeiro IPv4 da rede (o getLocalHost pode ser o 127.0.0.1)
            InetAddress ip = InetAddress.getLocalHost();
            for (InetAddress ia : TelaConfigRede.checkHosts(null)) {
                if (ia instanceof Inet4Address && !ia.isLoopbackAddress()) {
                    ip = ia;
                    break;
                }
            }
            ta.preencheCampos(ip.getHostAddress());
        } catch (Exception e) {
            e.printStackTrace();
            ErroUtils.processaErro(e);
        }
        ta.setLocationRelativeTo(this);
        ta.setVisible(true);
    }

    public DadosAcesso getDadosAcesso() {
        return dadosAcesso;
    }

    public void setDadosAcesso(DadosAcesso dadosAcesso) {
        this.dadosAcesso = dadosAcesso;
    }

    // Variables declaration - do not modify
    private javax.swing.JLabel lblBackground;
    private javax.swing.JLabel lblData;
    private javax.swing.JLabel lblStatusAtivacao;
    private javax.swing.JLabel lblUsuario;
    private javax.swing.JLabel lblVersao;
    private javax.swing.JMenuBar menuPrincipal;
    private javax.swing.JMenuItem mniAcessoRemoto;
    private javax.swing.JMenuItem mniAgenda;
    private javax.swing.JMenuItem mniAjudaSuporte;
    private javax.swing.JMenuItem mniBackup;
    private javax.swing.JMenuItem mniBalancoFinanceiro;
    private javax.swing.JMenuItem mniCadastroRapidoVeiculos;
    private javax.swing.JMenuItem mniCalvedorFinanceiro;
    private javax.swing.JMenuItem mniChangelog;
    private javax.swing.JMenuItem mniCheques;
    private javax.swing.JMenuItem mniClientes;
    private javax.swing.JMenuItem mniConfigRede;
    private javax.swing.JMenuItem mniConfiguracoesImpressao;
    private javax.swing.JMenuItem mniContasPagar;
    private javax.swing.JMenuItem mniContasReceber;
    private javax.swing.JMenuItem mniControleAcesso;
    private javax.swing.JMenuItem mniControleCaixa;
    private javax.swing.JMenuItem mniControleCompras;
    private javax.swing.JMenuItem mniControleMigracoes;
    private javax.swing.JMenuItem mniControleVendas;
    private javax.swing.JMenuItem mniDadosEmpresa;
    private javax.swing.JMenuItem mniEnviarDadosNuvem;
    private javax.swing.JMenuItem mniEnviarEmail;
    private javax.swing.JMenuItem mniFormasPagamento;
    private javax.swing.JMenuItem mniFornecedores;
    private javax.swing.JMenuItem mniIconeVeiculos;
    private javax.swing.JMenuItem mniImagemFundoAcesso;
    private javax.swing.JMenuItem mniImagemFundoPrincipal;
    private javax.swing.JMenuItem mniInfosRegistro;
    private javax.swing.JMenuItem mniInstrucoes;
    private javax.swing.JMenuItem mniModelosChecklist;
    private javax.swing.JMenuItem mniNotificacoes;
    private javax.swing.JMenuItem mniNovoCheque;
    private javax.swing.JMenuItem mniOrdensServico;
    private javax.swing.JMenuItem mniPreferencias;
    private javax.swing.JMenuItem mniProdutosServicos;
    private javax.swing.JMenuItem mniProfissionais;
    private javax.swing.JMenuItem mniReciboProfissional;
    private javax.swing.JMenuItem mniRelatoriosGraficos;
    private javax.swing.JMenuItem mniTermos;
    private javax.swing.JMenuItem mniUsuarios;
    private javax.swing.JMenuItem mniVeiculos;
    private javax.swing.JMenuItem mniVideos;
    private javax.swing.JMenu mnuAdministrador;
    private javax.swing.JMenu mnuAjuda;
    private javax.swing.JMenu mnuCalvedor;
    private javax.swing.JMenu mnuClientes;
    private javax.swing.JMenu mnuCompras;
    private javax.swing.JMenu mnuEstoque;
    private javax.swing.JMenu mnuFinanceiro;
    private javax.swing.JMenu mnuOrdensServico;
    private javax.swing.JMenu mnuProfissionais;
    private javax.swing.JMenu mnuRede;
    private javax.swing.JMenu mnuUtilitarios;
    private javax.swing.JMenu mnuVendas;
    private javax.swing.JPanel pnlStatusBar;
    // End of variables declaration
}

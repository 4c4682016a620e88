/*
 * Holds the program's session-wide state in one object built eagerly and reached through
 * getInstance. That state covers the logged-in user, company data, license, HTTP gate and token,
 * the lists of AlarmeCompromissoTask and BackupTask objects, version info, the launcher and period
 * preferences. Callers fill it through setters and read it elsewhere, and every field starts as
 * null, zero or false until it is set. Two helpers derive display values from the stored license
 * by grouping plan ids into bronze, prata and ouro tiers. getTextoStatusAtivacao builds an HTML
 * label with a 14-pixel icon, plan name and days left, and getIconePlanoDialogInfo returns the
 * name of a 48-pixel icon file.
 */
package principal.model.entity;

import administrador.model.entity.Usuario;
import administrador.util.BackupTask;

import ativacao.model.entity.Licenca;

import atualizador.util.InfosVersoes;

import importar.nuvem.util.HttpClientGate;

import java.net.URL;
import java.util.List;

import principal.view.Launcher;

import util.MediaUtils;
import util.Periodo;

import utilitarios.model.entity.DadosEmpresa;
import utilitarios.util.AlarmeCompromissoTask;

public class DadosAcesso {

    /**
     * The constructor is private, so INSTANCIA is the only object of this class, and a value set
     * through any setter is seen by every later caller of getInstance.
     */
    private DadosAcesso() {        
    }
    
    /**
     * Created during class initialization, which the JVM performs once, so getInstance needs no
     * locking to return the same object every time.
     */
    private static final DadosAcesso INSTANCIA = new DadosAcesso();
    
    /**
     * Returns the same object on every call; there is no reset method, so clearing state means
     * calling the setters with null, zero or false.
     */
    public static DadosAcesso getInstance() {
        return INSTANCIA;
    }
    
    private Usuario usuario;
    private DadosEmpresa dadosEmpresa;    
    private Licenca licenca;
    /**
     * Kept apart from the license's own getDias_restantes; getTextoStatusAtivacao reads the
     * license value, so changing this field does not change the status text.
     */
    private int dias_restantes;
    private int pcs_cadastrados_usuario;
    private String host_valido;
    private HttpClientGate clientGate;
    private String token;
    private List<AlarmeCompromissoTask> alarmes;
    private List<BackupTask> backups;
    private String data;
    private String versaoPrograma;
    private String mensagem_retornada;
    /**
     * Starts false; nothing in this class sets it, so it stays false until
     * setAcessoAutorizado(true) is called.
     */
    private boolean acessoAutorizado;
    private InfosVersoes infos_versoes;
    private Launcher launcher;
    private int modoBanco;
    private List<Periodo> preferencias_periodo;

    /**
     * Returns null until setUsuario has been called, so code that runs before login has to handle
     * a null user.
     */
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public DadosEmpresa getDadosEmpresa() {
        return dadosEmpresa;
    }

    public void setDadosEmpresa(DadosEmpresa dadosEmpresa) {
        this.dadosEmpresa = dadosEmpresa;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getVersaoPrograma() {
        return versaoPrograma;
    }

    public void setVersaoPrograma(String versaoPrograma) {
        this.versaoPrograma = versaoPrograma;
    }

    /**
     * Returns text for a Swing component: the leading <html> makes the label render markup, and
     * plan ids 1 to 9 also get an <img> tag pointing at the classpath URL of a 14-pixel tier icon.
     * With no license, no plan or an id outside 1 to 11, the result is the empty string. Example:
     * plan id 5 named P with 30 days left gives <html><img src="…img_plano_prata_14.png">&nbsp;P
     * (30 dias restantes).
     */
    public String getTextoStatusAtivacao() {
        
        if (getLicenca() != null) {
            
            // A license without a plan is treated the same as no license and gives an empty string
            // instead of an exception.
            if (getLicenca().getPlano() != null) {
                
                // Ids 1 to 3 use the bronze icon, 4 to 6 prata and 7 to 9 ouro; the three cases in
                // each group build identical strings, so a change to one tier has to be made in
                // all three.
                switch (getLicenca().getPlano().getId_plano()) {

                    case 1:
                        // Plano Bronze
                        StringBuilder sb1 = new StringBuilder();
                        // getResource resolves against the classpath, and the image must be there
                        // because the URL is converted to text without a null check.
                        URL url2_1 = getClass().getResource(MediaUtils.pegaPastaImagens() + "img_plano_bronze_14.png");
                        sb1.append("<html>")
                            .append("<img src=\"")
                            .append(url2_1.toString())
                            .append("\">")
                            .append("&nbsp;")
                            .append(getLicenca().getPlano().getNome_plano())
                            .append(" (")
                            .append(getLicenca().getDias_restantes())
                            .append(" dias restantes)");

                        return sb1.toString(); 
                        
                    case 2:
                        // Plano Bronze
                        StringBuilder sb2 = new StringBuilder();
                        URL url2_2 = getClass().getResource(MediaUtils.pegaPastaImagens() + "img_plano_bronze_14.png");
                        sb2.append("<html>")
                            .append("<img src=\"")
                            .append(url2_2.toString())
                            .append("\">")
                            .append("&nbsp;")
                            .append(getLicenca().getPlano().getNome_plano())
                            .append(" (")
                            .append(getLicenca().getDias_restantes())
                            .append(" dias restantes)");

                        return sb2.toString();
                        
                    case 3:
                        // Plano Bronze
                        StringBuilder sb3 = new StringBuilder();
                        URL url2_3 = getClass().getResource(MediaUtils.pegaPastaImagens() + "img_plano_bronze_14.png");
                        sb3.append("<html>")
                            .append("<img src=\"")
                            .append(url2_3.toString())
                            .append("\">")
                            .append("&nbsp;")
                            .append(getLicenca().getPlano().getNome_plano())
                            .append(" (")
                            .append(getLicenca().getDias_restantes())
                            .append(" dias restantes)");

                        return sb3.toString();
                        
                    case 4:
                        // Plano Prata
                        StringBuilder sb4 = new StringBuilder();
                        URL url2_4 = getClass().getResource(MediaUtils.pegaPastaImagens() + "img_plano_prata_14.png");
                        sb4.append("<html>")
                            .append("<img src=\"")
                            .append(url2_4.toString())
                            .append("\">")
                            .append("&nbsp;")
                            .append(getLicenca().getPlano().getNome_plano())
                            .append(" (")
                            .append(getLicenca().getDias_restantes())
                            .append(" dias restantes)");

                        return sb4.toString(); 
                        
                    case 5:
                        // Plano Prata
                        StringBuilder sb5 = new StringBuilder();
                        URL url2_5 = getClass().getResource(MediaUtils.pegaPastaImagens() + "img_plano_prata_14.png");
                        sb5.append("<html>")
                            .append("<img src=\"")
                            .append(url2_5.toString())
                            .append("\">")
                            .append("&nbsp;")
                            .append(getLicenca().getPlano().getNome_plano())
                            .append(" (")
                            .append(getLicenca().getDias_restantes())
                            .append(" dias restantes)");

                        return sb5.toString(); 
                        
                    case 6:
                        // Plano Prata
                        StringBuilder sb6 = new StringBuilder();
                        URL url2_6 = getClass().getResource(MediaUtils.pegaPastaImagens() + "img_plano_prata_14.png");
                        sb6.append("<html>")
                            .append("<img src=\"")
                            .append(url2_6.toString())
                            .append("\">")
                            .append("&nbsp;")
                            .append(getLicenca().getPlano().getNome_plano())
                            .append(" (")
                            .append(getLicenca().getDias_restantes())
                            .append(" dias restantes)");

                        return sb6.toString();
                        
                    case 7:
                        // Plano Ouro
                        StringBuilder sb7 = new StringBuilder();
                        URL url2_7 = getClass().getResource(MediaUtils.pegaPastaImagens() + "img_plano_ouro_14.png");
                        sb7.append("<html>")
                            .append("<img src=\"")
                            .append(url2_7.toString())
                            .append("\">")
                            .append("&nbsp;")
                            .append(getLicenca().getPlano().getNome_plano())
                            .append(" (")
                            .append(getLicenca().getDias_restantes())
                            .append(" dias restantes)");

                        return sb7.toString();
                        
                    case 8:
                        // Plano Ouro
                        StringBuilder sb8 = new StringBuilder();
                        URL url2_8 = getClass().getResource(MediaUtils.pegaPastaImagens() + "img_plano_ouro_14.png");
                        sb8.append("<html>")
                            .append("<img src=\"")
                            .append(url2_8.toString())
                            .append("\">")
                            .append("&nbsp;")
                            .append(getLicenca().getPlano().getNome_plano())
                            .append(" (")
                            .append(getLicenca().getDias_restantes())
                            .append(" dias restantes)");

                        return sb8.toString();
                        
                    case 9:
                        // Plano Ouro
                        StringBuilder sb9 = new StringBuilder();
                        URL url2_9 = getClass().getResource(MediaUtils.pegaPastaImagens() + "img_plano_ouro_14.png");
                        sb9.append("<html>")
                            .append("<img src=\"")
                            .append(url2_9.toString())
                            .append("\">")
                            .append("&nbsp;")
                            .append(getLicenca().getPlano().getNome_plano())
                            .append(" (")
                            .append(getLicenca().getDias_restantes())
                            .append(" dias restantes)");

                        return sb9.toString();
                        
                    // Ids 10 and 11 produce the same name and days text with no image tag, and
                    // getIconePlanoDialogInfo gives them no icon file either.
                    case 10:
                        // Sem ícone de plano
                        StringBuilder sb10 = new StringBuilder();
                        sb10.append("<html>")
                            .append(getLicenca().getPlano().getNome_plano())
                            .append(" (")
                            .append(getLicenca().getDias_restantes())
                            .append(" dias restantes)");

                        return sb10.toString();
                        
                    case 11:
                        // Sem ícone de plano
                        StringBuilder sb11 = new StringBuilder();
                        sb11.append("<html>")
                            .append(getLicenca().getPlano().getNome_plano())
                            .append(" (")
                            .append(getLicenca().getDias_restantes())
                            .append(" dias restantes)");

                        return sb11.toString();
                        
                    // Any other id, such as 0 or 12, yields an empty string rather than a partial
                    // label.
                    default:
                        return "";
                }
                
            } else {
                return "";
            }
            
        } else {
            return "";
        }
        
        
    }
    
    /**
     * Returns only a bare 48-pixel icon file name. Unlike getTextoStatusAtivacao, it neither
     * prefixes MediaUtils.pegaPastaImagens() nor resolves a URL. The 1 to 3, 4 to 6 and 7 to 9
     * grouping matches that method. Ids 10 and 11 fall to default here and return the empty
     * string, and so do a missing license or a missing plan. Example: id 8 returns
     * img_plano_ouro_48.png.
     */
    public String getIconePlanoDialogInfo() {
        if (getLicenca() != null) {
            
            if (getLicenca().getPlano() != null) {
                
                // This grouping repeats the one in getTextoStatusAtivacao, so the two switches
                // must change together when a plan id is added or moved to another tier.
                switch (getLicenca().getPlano().getId_plano()) {

                    case 1:
                        // Plano Bronze                        
                        return "img_plano_bronze_48.png"; 
                        
                    case 2:
                        // Plano Bronze                      
                        return "img_plano_bronze_48.png";
                        
                    case 3:
                        // Plano Bronze                        
                        return "img_plano_bronze_48.png";
                        
                    case 4:
                        // Plano Prata                      
                        return "img_plano_prata_48.png"; 
                        
                    case 5:
                        // Plano Prata                                               
                        return "img_plano_prata_48.png";
                        
                    case 6:
                        // Plano Prata                     
                        return "img_plano_prata_48.png";
                        
                    case 7:
                        // Plano Ouro                      
                        return "img_plano_ouro_48.png";
                        
                    case 8:
                        // Plano Ouro                                               
                        return "img_plano_ouro_48.png";
                        
                    case 9:
                        // Plano Ouro                   
                        return "img_plano_ouro_48.png";
                        
                    default:
                        return "";
                }
                
            } else {
                return "";
            }
            
        } else {
            return "";
        }
    }
    
    public Licenca getLicenca() {
        return licenca;
    }

    public void setLicenca(Licenca licenca) {
        this.licenca = licenca;
    }

    public List<AlarmeCompromissoTask> getAlarmes() {
        return alarmes;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list are visible through getAlarmes.
     */
    public void setAlarmes(List<AlarmeCompromissoTask> alarmes) {
        this.alarmes = alarmes;
    }

    public String getMensagem_retornada() {
        return mensagem_retornada;
    }

    public void setMensagem_retornada(String mensagem_retornada) {
        this.mensagem_retornada = mensagem_retornada;
    }

    public int getDias_restantes() {
        return dias_restantes;
    }

    /**
     * Starts at zero, and nothing in this class copies the license's day count into it.
     */
    public void setDias_restantes(int dias_restantes) {
        this.dias_restantes = dias_restantes;
    }

    public boolean isAcessoAutorizado() {
        return acessoAutorizado;
    }

    public void setAcessoAutorizado(boolean acessoAutorizado) {
        this.acessoAutorizado = acessoAutorizado;
    }

    public int getPcs_cadastrados_usuario() {
        return pcs_cadastrados_usuario;
    }

    public void setPcs_cadastrados_usuario(int pcs_cadastrados_usuario) {
        this.pcs_cadastrados_usuario = pcs_cadastrados_usuario;
    }

    public String getHost_valido() {
        return host_valido;
    }

    public void setHost_valido(String host_valido) {
        this.host_valido = host_valido;
    }

    public Launcher getLauncher() {
        return launcher;
    }

    /**
     * Keeps a reference to the Launcher so code that reaches the singleton can get back to that
     * view.
     */
    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public int getModoBanco() {
        return modoBanco;
    }

    public void setModoBanco(int modoBanco) {
        this.modoBanco = modoBanco;
    }

    public List<BackupTask> getBackups() {
        return backups;
    }

    /**
     * Stores the given list reference as is; getBackups returns that same list, not a copy.
     */
    public void setBackups(List<BackupTask> backups) {
        this.backups = backups;
    }

    public InfosVersoes getInfos_versoes() {
        return infos_versoes;
    }

    public void setInfos_versoes(InfosVersoes infos_versoes) {
        this.infos_versoes = infos_versoes;
    }

    public HttpClientGate getClientGate() {
        return clientGate;
    }

    /**
     * Replaces the shared HttpClientGate for every later reader of getClientGate.
     */
    public void setClientGate(HttpClientGate clientGate) {
        this.clientGate = clientGate;
    }

    public String getToken() {
        return token;
    }

    /**
     * Stored as given; a null token is accepted and getToken then returns null.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public List<Periodo> getPreferencias_periodo() {
        return preferencias_periodo;
    }

    /**
     * Stores the caller's list reference without copying; a null argument makes
     * getPreferencias_periodo return null.
     */
    public void setPreferencias_periodo(List<Periodo> preferencias_periodo) {
        this.preferencias_periodo = preferencias_periodo;
    }
    
}

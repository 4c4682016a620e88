/*
 * Creates and repairs a set of .properties files under paths relative to the working directory.
 * For each file, one check method creates the file if it is absent, writes a default for each
 * listed key that is missing or blank, and removes a list of retired keys. In most checks it then
 * rewrites values through fixBackSlashs and fixUrlwww, and finally strips blank lines from the
 * saved text. iniciar runs every check in a fixed order. That order matters because the standalone
 * database URL is built from "pasta.banco", which checkArquivoConfigUser has already filled in by
 * then.
 */
package util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.builder.FileBasedConfigurationBuilder;
import org.apache.commons.configuration2.builder.fluent.Configurations;

public class ConfiguracoesProperties {
	
	/**
	 * Version file at the working-directory root; the other files live under db/config.
	 */
	public static final String VERSOES_ARQ = "versoes.properties";
	public static final String USER_CONFIG_ARQ = "db/config/userconfig.properties";
	public static final String REDE_CONFIG_ARQ = "db/config/redeconfig.properties";
	public static final String IMGFUNDO_CONFIG_ARQ = "db/config/fundo_atual.properties";
	public static final String STANDALONE_DBCONFIG_ARQ = "db/config/dbconfig_standalone.properties";
	public static final String SERVER_DBCONFIG_ARQ = "db/config/dbconfig_server.properties";
	public static final String CLIENT_DBCONFIG_ARQ = "db/config/dbconfig_client.properties";
	public static final String VEICULOS_CONFIG_ARQ = "db/config/veiculos.properties";
	public static final String FUNDOS_PASTA = "fundos";
	public static final String EMP_IMG_PASTA = "db/img_emp";
	/**
	 * Key name kept as a constant; checkArquivoVersao defaults it to "2".
	 */
	public static final String PROP_MODO_PROGRAMA = "modo.programa";
	
	/**
	 * Helper used for the file work done outside Commons Configuration: creating files, reading
	 * one property by file name, deleting a property or a whole file.
	 */
	public final ArquivoUtils au = new ArquivoUtils();
	
	/**
	 * Fills defaults for the version keys, deletes a long list of retired keys, then normalizes
	 * the file. Each change is saved as soon as it is made.
	 */
	public void checkArquivoVersao() {
		try {
			String arquivo = VERSOES_ARQ;
			File propertiesFile = new File(arquivo);
			// The file is created first so that the builder has an existing file to load from and
			// save back to; the File object is rebuilt after creation.
			if(!propertiesFile.exists()){
				au.criarArquivo(arquivo);			
				propertiesFile = new File(arquivo); 
			}
			// The builder ties a PropertiesConfiguration to this one file; each builder.save()
			// writes the whole in-memory configuration back to it.
			Configurations configs = new Configurations();
			FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
			final PropertiesConfiguration config = builder.getConfiguration();
			String prop = "versao.exe";
			// An absent key (null) and a present but empty key ("") both count as missing and get
			// the default. Any other value, whatever it is, is kept. For example, "versao.exe="
			// becomes "versao.exe=4.8", while "versao.exe=5.0" stays as it is.
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "4.8");
				builder.save();
			}
			prop = "versao.atualizador";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "4.8");
				builder.save();
			}
			prop = "versao.dbserver";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "3.34");
				builder.save();
			}
			prop = "versao.backup";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "3.3");
				builder.save();
			}
			prop = "versao.suporte";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "4.55");
				builder.save();
			}
			prop = "versao.jre";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "8.172");
				builder.save();
			}
			prop = "versao.termos";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1.00");
				builder.save();
			}
			prop = PROP_MODO_PROGRAMA;
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "2");
				builder.save();
			}
			// From here on, keys are removed instead of defaulted. Any present value, even an
			// empty one (getString gives "" rather than null), triggers clearProperty and a save.
			prop = "url.h2";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "user.h2";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "pass.h2";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "driver.h2";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "url.hsql";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "user.hsql";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "driver.hsql";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "pass.hsql";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "numero.versao";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "arquivo.exe";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "link.pacote";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "link.versao";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "adicionais.num";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "atualizacoes.adicionais";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "data.versao";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "arquivo.versao";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "ultima.verificacao";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "pasta.atualizacao";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "host1";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "host2";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "host3";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			// Normalization runs after the defaults and removals, so written defaults go through
			// it too. removeEmptyLines comes last because it works on the saved file text rather
			// than on the configuration.
			fixBackSlashs(builder);
			fixUrlwww(builder);
			removeEmptyLines(propertiesFile.getAbsolutePath());
		} catch(Exception e){
			// The exception is printed and handed to ErroUtils.processaErro rather than rethrown.
			// A failure in this file therefore does not stop iniciar from checking the next one.
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
	}
	
	/**
	 * Fills defaults for the user settings file (print options, folders, sound, vehicle type and
	 * similar flags) and deletes retired keys. Values are mostly "0"/"1" flags or single letters.
	 */
	public void checkArquivoConfigUser() {
		try {
			String arquivo = USER_CONFIG_ARQ;
			File propertiesFile = new File(arquivo);
			if(!propertiesFile.exists()){
				au.criarArquivo(arquivo);			
				propertiesFile = new File(arquivo);
			}
			Configurations configs = new Configurations();
			FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
			final PropertiesConfiguration config = builder.getConfiguration();
			String prop = "perguntar.sair";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "0");
				builder.save();
			}
			// The default "./db" is what checkArquivoDbConfigStandalone later appends
			// "/minhaoficina" to when it builds the local database URL.
			prop = "pasta.banco";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "./db");
				builder.save();
			}
			// For keys whose default is "", a blank value matches the test on every run. It is
			// written again as blank and saved, so the key stays present with an empty value.
			prop = "email.acesso";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "");
				builder.save();
			}
			prop = "pasta.backup";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "");
				builder.save();
			}
			prop = "ultimo.backup";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "");
				builder.save();
			}
			prop = "data.bnuvem";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "");
				builder.save();
			}
			prop = "tamanho.impressao";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "G");
				builder.save();
			}			
			prop = "imp.config";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1");
				builder.save();
			}
			prop = "orientacao.impressao";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "R");
				builder.save();
			}			
			prop = "imprimir.garantia";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1");
				builder.save();
			}
			prop = "imprimir.observacoes";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1");
				builder.save();
			}
			prop = "imprimir.clientes";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1");
				builder.save();
			}
			prop = "imprimir.listaprodutos";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1");
				builder.save();
			}
			prop = "imprimir.formapagamento";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1");
				builder.save();
			}
			prop = "imprimir.descricaoproblema";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1");
				builder.save();
			}
			prop = "imprimir.descservico";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1");
				builder.save();
			}
			prop = "impressao.recibo";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "V");
				builder.save();
			}
			prop = "imprimir.listaseparada";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1");
				builder.save();
			}
			prop = "add.firewall";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "0");
				builder.save();
			}
			prop = "add.descrede";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "0");
				builder.save();
			}
			prop = "tocar.som";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1");
				builder.save();
			}
			prop = "tipo.vistoria";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "Carro");
				builder.save();
			}
			prop = "mostrar.atualizacao";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "1");
				builder.save();
			}
			prop = "imprimir.descservico";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "respondeu.pesqnotafiscal";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "dia.backup";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "backup.automatico";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			fixBackSlashs(builder);
			fixUrlwww(builder);
			removeEmptyLines(propertiesFile.getAbsolutePath());
		} catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
	}
	
	/**
	 * Fills the background-image and logo keys and deletes two retired keys. Unlike the other
	 * checks, it calls neither fixBackSlashs nor fixUrlwww, so the backslash in the default image
	 * paths is kept in the stored values; only blank lines are stripped.
	 */
	public void checkArquivoFundoUser() {
		try {
			String arquivo = IMGFUNDO_CONFIG_ARQ;
			File propertiesFile = new File(arquivo);
			if(!propertiesFile.exists()){
				au.criarArquivo(arquivo);			
				propertiesFile = new File(arquivo);
			}
			Configurations configs = new Configurations();
			FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
			final PropertiesConfiguration config = builder.getConfiguration();
			String prop = "bg.principal";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "fundos\\OficinaClassicPadrao.jpg");
				builder.save();
			}
			prop = "bg.acesso";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "fundos\\OficinaClassicPadrao.jpg");
				builder.save();
			}
			prop = "nome.logo";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "");
				builder.save();
			}
			prop = "arquivo.acesso";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			prop = "nome.arquivo";
			if(config.getString(prop)!=null){
				config.clearProperty(prop);
				builder.save();
			}
			removeEmptyLines(propertiesFile.getAbsolutePath());
		} catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
	}
	
	/**
	 * Fills the network keys: server address and name default to blank, and the two mode flags
	 * default to "0".
	 */
	public void checkArquivoConfigRede() {
		try {
			String arquivo = REDE_CONFIG_ARQ;
			File propertiesFile = new File(arquivo);
			if(!propertiesFile.exists()){
				au.criarArquivo(arquivo);			
				propertiesFile = new File(arquivo);
			}
			Configurations configs = new Configurations();
			FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
			final PropertiesConfiguration config = builder.getConfiguration();
			String prop = "ip.server";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "");
				builder.save();
			}
			prop = "bd.rede";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "0");
				builder.save();
			}
			prop = "server";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "0");
				builder.save();
			}
			prop = "nome.server";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "");
				builder.save();
			}
			fixBackSlashs(builder);
			fixUrlwww(builder);
			// Deletes a separate mailconfig.properties under the usuario folder when au reports it
			// exists. This touches no key of the network file and happens between normalization
			// and blank-line stripping.
			if(au.arquivoExiste("usuario\\img_fundo\\ig678\\mailconfig.properties")){
				au.deletarArquivo("usuario\\img_fundo\\ig678\\mailconfig.properties");
			}
			removeEmptyLines(propertiesFile.getAbsolutePath());
		} catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
	}
	
	/**
	 * Fills Hibernate settings for the client database file. The defaults point at an HSQLDB
	 * server on localhost port 9001, with the HSQL dialect and driver and SQL logging off.
	 */
	public void checkArquivoDbConfigClient() {
		try {
			String arquivo = CLIENT_DBCONFIG_ARQ;
			File propertiesFile = new File(arquivo);
			if(!propertiesFile.exists()){
				au.criarArquivo(arquivo);			
				propertiesFile = new File(arquivo);
			}
			Configurations configs = new Configurations();
			FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
			final PropertiesConfiguration config = builder.getConfiguration();
			String prop = "hibernate.event.merge.entity_copy_observer";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "allow");
				builder.save();
			}
			prop = "hibernate.use_sql_comments";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "false");
				builder.save();
			}
			prop = "hibernate.connection.driver_class";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "org.hsqldb.jdbcDriver");
				builder.save();
			}
			prop = "hibernate.dialect";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "org.hibernate.dialect.HSQLDialect");
				builder.save();
			}
			prop = "hibernate.format_sql";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "false");
				builder.save();
			}
			prop = "hibernate.connection.username";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "SA");
				builder.save();
			}
			// The only key in this file rewritten whatever its value: a blank value or anything
			// other than "none" (for example "update") is replaced by "none" and saved. Hibernate
			// is thus not asked to build or change the schema through this setting.
			prop = "hibernate.hbm2ddl.auto";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "none");
				builder.save();
			} else {
				if(!config.getString(prop).equals("none")){
					config.setProperty(prop, "none");
					builder.save();
				}
			}
			// The URL default is applied only when the key is blank; an existing URL, even one
			// naming another host, is kept.
			prop = "hibernate.connection.url";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "jdbc:hsqldb:hsql://localhost:9001/minha_server");
				builder.save();
			}
			prop = "hibernate.connection.password";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "DB_PASSWORD_PLACEHOLDER");
				builder.save();
			}
			prop = "hibernate.show_sql";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "false");
				builder.save();
			}
			fixBackSlashs(builder);
			fixUrlwww(builder);
			removeEmptyLines(propertiesFile.getAbsolutePath());
		} catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
	}
	
	/**
	 * Same keys, defaults and forced "none" for hbm2ddl.auto as the client check, written to the
	 * server database file.
	 */
	public void checkArquivoDbConfigServer() {
		try {
			String arquivo = SERVER_DBCONFIG_ARQ;
			File propertiesFile = new File(arquivo);
			if(!propertiesFile.exists()){
				au.criarArquivo(arquivo);			
				propertiesFile = new File(arquivo);
			}
			Configurations configs = new Configurations();
			FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
			final PropertiesConfiguration config = builder.getConfiguration();
			String prop = "hibernate.event.merge.entity_copy_observer";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "allow");
				builder.save();
			}
			prop = "hibernate.use_sql_comments";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "false");
				builder.save();
			}
			prop = "hibernate.connection.driver_class";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "org.hsqldb.jdbcDriver");
				builder.save();
			}
			prop = "hibernate.dialect";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "org.hibernate.dialect.HSQLDialect");
				builder.save();
			}
			prop = "hibernate.format_sql";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "false");
				builder.save();
			}
			prop = "hibernate.connection.username";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "SA");
				builder.save();
			}
			prop = "hibernate.hbm2ddl.auto";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "none");
				builder.save();
			} else {
				if(!config.getString(prop).equals("none")){
					config.setProperty(prop, "none");
					builder.save();
				}
			}
			prop = "hibernate.connection.url";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "jdbc:hsqldb:hsql://localhost:9001/minha_server");
				builder.save();
			}
			prop = "hibernate.connection.password";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "DB_PASSWORD_PLACEHOLDER");
				builder.save();
			}
			prop = "hibernate.show_sql";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "false");
				builder.save();
			}
			fixBackSlashs(builder);
			fixUrlwww(builder);
			removeEmptyLines(propertiesFile.getAbsolutePath());
		} catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
	}
	
	/**
	 * Same Hibernate keys as the client and server checks. The difference is that the connection
	 * URL points at a local HSQLDB file whose folder comes from the user settings, and a leftover
	 * "db.path" key is removed.
	 */
	public void checkArquivoDbConfigStandalone() {
		try {
			String arquivo = STANDALONE_DBCONFIG_ARQ;
			File propertiesFile = new File(arquivo);
			if(!propertiesFile.exists()){
				au.criarArquivo(arquivo);			
				propertiesFile = new File(arquivo);
			}
			Configurations configs = new Configurations();
			FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
			final PropertiesConfiguration config = builder.getConfiguration();
			String prop = "hibernate.event.merge.entity_copy_observer";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "allow");
				builder.save();
			}
			prop = "hibernate.use_sql_comments";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "false");
				builder.save();
			}
			prop = "hibernate.connection.driver_class";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "org.hsqldb.jdbcDriver");
				builder.save();
			}
			prop = "hibernate.dialect";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "org.hibernate.dialect.HSQLDialect");
				builder.save();
			}
			prop = "hibernate.format_sql";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "false");
				builder.save();
			}
			prop = "hibernate.connection.username";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "SA");
				builder.save();
			}
			prop = "hibernate.hbm2ddl.auto";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "none");
				builder.save();
			} else {
				if(!config.getString(prop).equals("none")){
					config.setProperty(prop, "none");
					builder.save();
				}
			}
			prop = "hibernate.connection.url";
			// The URL is rebuilt on every run from "pasta.banco" in the user file. With the
			// default "./db" it becomes "jdbc:hsqldb:file:./db/minhaoficina". Any stored URL that
			// differs is overwritten, so changing "pasta.banco" moves the database on the next
			// start.
			String url_local = "jdbc:hsqldb:file:" + au.lerArquivoProperties(USER_CONFIG_ARQ, "pasta.banco") + "/minhaoficina";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, url_local);
				builder.save();
			} else {
				if(!config.getString(prop).equals(url_local)){
					config.setProperty(prop, url_local);
					builder.save();
				}
			}
			prop = "hibernate.connection.password";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "DB_PASSWORD_PLACEHOLDER");
				builder.save();
			}
			prop = "hibernate.show_sql";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "false");
				builder.save();
			}
			// "db.path" is removed through au.deletarProperty, which works on the file by name
			// rather than through this builder's configuration.
			if(config.getProperty("db.path")!=null){
				au.deletarProperty(STANDALONE_DBCONFIG_ARQ, "db.path");
			}
			fixBackSlashs(builder);
			fixUrlwww(builder);
			removeEmptyLines(propertiesFile.getAbsolutePath());
		} catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
	}
	
	/**
	 * Keeps a single key, the vehicle icon type, with default "Carro". Backslashes are stripped,
	 * but fixUrlwww is not run for this file.
	 */
	public void checkArquivoConfigVeiculos() {
		try {
			String arquivo = VEICULOS_CONFIG_ARQ;
			File propertiesFile = new File(arquivo);
			if(!propertiesFile.exists()){
				au.criarArquivo(arquivo);			
				propertiesFile = new File(arquivo);
			}
			Configurations configs = new Configurations();
			FileBasedConfigurationBuilder<PropertiesConfiguration> builder = configs.propertiesBuilder(propertiesFile);
			final PropertiesConfiguration config = builder.getConfiguration();
			String prop = "tipo.icone";
			if(config.getString(prop)==null || (config.getString(prop).equals(""))){
				config.setProperty(prop, "Carro");
				builder.save();
			}
			fixBackSlashs(builder);
			removeEmptyLines(propertiesFile.getAbsolutePath());
		} catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
	}
	
	/**
	 * Removes every backslash from every value of the builder's configuration and saves after each
	 * changed key. Callers pass the builder they have just filled, so the rewrite applies to the
	 * same file.
	 */
	public void fixBackSlashs(FileBasedConfigurationBuilder<PropertiesConfiguration> builder){
		try {
			PropertiesConfiguration config = builder.getConfiguration();
			Iterator<String> keys_it = config.getKeys();
			// Keys are copied into a list first so that the setProperty calls below do not run
			// while the key iterator is still walking the configuration.
			List<String> keys = new ArrayList<>();
			while(keys_it.hasNext()){
				String key = keys_it.next();
				keys.add(key);
			}
			for(String chave : keys){
				// Each value is cast to String, so every key is expected to hold a single text
				// value.
				String value = (String) config.getProperty(chave);
				if(value.contains("\\")){
					// Pattern.quote makes the backslash a literal in the regex, and
					// quoteReplacement("") gives an empty replacement. For example, "a\b\c"
					// becomes "abc".
					value = value.replaceAll(Pattern.quote("\\"), Matcher.quoteReplacement("")); //para substituir "\" por vazio ""
					config.setProperty(chave, value);
					builder.save();
				}
			}
		} catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
	}
	
	public void fixUrlwww(FileBasedConfigurationBuilder<PropertiesConfiguration> builder){
		try {
			PropertiesConfiguration config = builder.getConfiguration();
			Iterator<String> keys_it = config.getKeys();
			List<String> keys = new ArrayList<>();
			while(keys_it.hasNext()){
				String key = keys_it.next();
				keys.add(key);
			}
			for(String chave : keys){
				String value = (String) config.getProperty(chave);
				if(value.contains("www.")){
					String[] arr = value.split("www.");
					config.setProperty(chave, arr[1]);
					builder.save();
				}
			}
		} catch(Exception e){
			e.printStackTrace();
			ErroUtils.processaErro(e);
		}
	}
	
	/**
	 * Rewrites the file at FilePath without its empty lines. It reads every line into memory, then
	 * writes the kept lines back to the same path. It is run after the builder's last save so that
	 * it sees the final content.
	 */
	public void removeEmptyLines(String FilePath)
    {
        BufferedReader reader;
        BufferedWriter bw;
        try
        {
            //creating a reference to the file
            File inputFile = new File(FilePath);
            //Reading the file using BuffferedReader
            reader = new BufferedReader(new FileReader(inputFile));
            String inputFileReader;
            //created a DataArray, in which it stores all the values in the file
            ArrayList<String> DataArray = new ArrayList<String>();
            // readLine drops the line terminators, and only zero-length lines are skipped. A line
            // holding only spaces or tabs is kept. For example, "a", "", "b" is written back as
            // "a" and "b".
            while ((inputFileReader = reader.readLine()) != null)
            {
                if (inputFileReader.length() != 0) //simple check for empty string
                    DataArray.add(inputFileReader);
            }
            // The reader is closed before the FileWriter below opens the same path; the writer,
            // opened without append, truncates the file.
            reader.close(); //closing the reader
            bw = new BufferedWriter(new FileWriter(FilePath));
            for (int i = 0; i < DataArray.size(); i++)
            {
                bw.write(DataArray.get(i));
                // newLine writes the platform line separator, so the rewritten file uses it
                // whatever separator the file had before.
                bw.newLine();
                bw.flush();
            }
            bw.close();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
			ErroUtils.processaErro(e);
        }
    }
	
	/**
	 * Each check builds its own builder from disk, so calling iniciar again repeats the checks.
	 * Keys already filled are left alone, except the ones always rewritten: hbm2ddl.auto and the
	 * standalone connection URL.
	 */
	public void iniciar() {
		checkArquivoVersao();
		checkArquivoConfigUser();
		checkArquivoConfigRede();
		checkArquivoDbConfigClient();
		checkArquivoDbConfigServer();
		checkArquivoDbConfigStandalone();
		checkArquivoFundoUser();
		checkArquivoConfigVeiculos();
	}
}

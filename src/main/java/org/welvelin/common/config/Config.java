/*
 * Loads settings from config/config.properties into a static Properties table, then resets logback
 * and reconfigures it from the XML file named by moa.moara.collect.logback.path, or
 * config/logback.xml if that key is absent. The static initializer builds the first instance;
 * initInstance builds a new one, so both steps run again, and getConfig reads whichever table was
 * loaded last.
 */
package org.welvelin.common.config;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.util.StatusPrinter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.LoggerFactory;

public class Config {
	public static Config instance = null;
	private boolean initComplete = false;
	static {
		try {
			instance = new Config();
			instance.init();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("Exception creating CollectCommonConfig instance.");
		}
	}
	private Config() {}

	private static Properties props;
	
	public static Config getInstance() {
		return instance;
	}

	private void init() {
		props = new Properties();
		try (FileInputStream in = new FileInputStream("config/config.properties")) {
			props.load(in);
		} catch (IOException e) {
			// A missing or unreadable file is only printed: the table stays empty, getConfig then
			// returns null for every key, and logback falls back to config/logback.xml.
			e.printStackTrace();
		}
		if(!initComplete) {
			LoggerContext lc = (LoggerContext)LoggerFactory.getILoggerFactory();

			//xml정의 reload module
			JoranConfigurator configurator = new JoranConfigurator();
			configurator.setContext(lc);
			lc.reset();

			try {
				configurator.doConfigure(props.getProperty("moa.moara.collect.logback.path", "config/logback.xml"));
			} catch (JoranException je) {
				je.printStackTrace();
			}
			// Errors that Joran records without throwing are printed too.
			StatusPrinter.printInCaseOfErrorsOrWarnings(lc);
			initComplete = true;
		}
	}

	public static void initInstance() { // reloading 가능하게 ...
		instance = new Config();
		instance.init();
	}
	
	public String getConfig(String name) {
		return props.getProperty(name);
	}

}

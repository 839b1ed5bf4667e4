/*
 * Holds the platform services the model layer calls in one eagerly created, process-wide instance:
 * main-thread handler, file paths, HTTP client, preferences, JSON parser, account and logger.
 * initModel sets the first six, and initLogger sets the logger and a static debug flag. Each
 * getter returns null until its init call has run.
 */
package com.bellavia.spmodel;

import com.bellavia.spmodel.osinterface.AccountInterface;
import com.bellavia.spmodel.osinterface.FilePathInterface;
import com.bellavia.spmodel.osinterface.JsonParserInterface;
import com.bellavia.spmodel.osinterface.LogInterface;
import com.bellavia.spmodel.osinterface.MainHandlerInterface;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.osinterface.PrefInterface;

public class OsModelSettings {
	public static OsModelSettings getInstance() {
		return instance;
	}

	private static OsModelSettings instance = new OsModelSettings();

	private OsModelSettings() {

	}

	private MainHandlerInterface mainHandlerIf;
	private FilePathInterface filePathIf;
	private OkHttpClientInterface okHttpClientIf;
	private PrefInterface prefIf;
	private JsonParserInterface classConverterIf;
	private AccountInterface accountIf;
	private LogInterface logIf;

	/**
	 * Overwrites all six references on each call, including with null values, and leaves the
	 * logger untouched.
	 */
	public void initModel(
			MainHandlerInterface mainThreadIF,
			FilePathInterface filePathIF,
			OkHttpClientInterface okHttpClientIf,
			PrefInterface prefIF,
			JsonParserInterface classConverterIf,
			AccountInterface accountIf) {
		this.mainHandlerIf = mainThreadIF;
		this.filePathIf = filePathIF;
		this.okHttpClientIf = okHttpClientIf;
		this.prefIf = prefIF;
		this.classConverterIf = classConverterIf;
		this.accountIf = accountIf;
	}

	public MainHandlerInterface getMainThreadIF() {
		return mainHandlerIf;
	}

	public FilePathInterface getFilePathIF() {
		return filePathIf;
	}

	public OkHttpClientInterface getOkHttpClientIf() {
		return okHttpClientIf;
	}

	public PrefInterface getPrefIf() {
		return prefIf;
	}

	public JsonParserInterface getClassConverterIf() {
		return classConverterIf;
	}

	public AccountInterface getAccountIf() {
		return accountIf;
	}

	public LogInterface getLogIf() {
		return logIf;
	}

	public void initLogger(LogInterface logIf, boolean isDebug) {
		this.logIf = logIf;
		// The flag is static, so isDebug() reads it without the instance, and it stays false until
		// initLogger passes true.
		OsModelSettings.isDebug = isDebug;
	}

	public static boolean isDebug() {
		return isDebug;
	}

	private static boolean isDebug = false;
}

/*
 * Holds a compile-time constant flag, so code testing DEBUG gets its value inlined.
 */
package com.syrovio.lanhuo.log;

/**
 * 日志记录的基础配置文件，记录日志时请使用此文件的DEBUG配置以决定是否记录日志
 */
public class LoggerConfig {

	public final static boolean DEBUG = true;

}

package com.syrovio.lanhuo.log;

/**
 *
 * 日志输出接口
 *
 */
public interface LoggerInterface {

	/**
	 * 创建日志打印
	 */
	void open();

	/**
	 * 关闭日志打印
	 */
	void close();
	/**
	 * 日志打印
	 * 
	 * @param priority
	 *            日志等级
	 * @param tag
	 *            标签
	 * @param message
	 *            内容
	 */
	void println(int priority, String tag, String message);

	/**
	 * Per-level shorthands taking the same tag and message as println, without a priority.
	 */
	void v(String tag, String message);
	void i(String tag, String message);
	void d(String tag, String message);
	void e(String tag, String message);
	void w(String tag, String message);

}

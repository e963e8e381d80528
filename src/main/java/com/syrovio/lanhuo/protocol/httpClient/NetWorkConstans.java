/*
 * Shared string constants: a result key, plus success and failure codes that each come in two
 * spellings.
 */
package com.syrovio.lanhuo.protocol.httpClient;

public class NetWorkConstans {
	public static final String RESULT = "result";
	public static final String RESULT_CODE_SUCCESS = "success";
	public static final String RESULT_CODE_SUCCESS_NEW = "SUCCESS";
	public static final String RESULT_CODE_FAIL = "failure";
	public static final String RESULT_CODE_FAIL_NEW = "FAILE";
}

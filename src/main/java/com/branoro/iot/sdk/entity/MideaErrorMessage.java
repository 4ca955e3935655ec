/*
 * An unchecked exception that carries an integer error code, a sub-code, a message and an extras
 * object of any type, all kept in public mutable fields. The constructors differ in how they fill
 * the sub-code. The single-int and three-argument forms copy the main code into it, the
 * two-argument form leaves it at zero, and the four-argument form takes it separately. The setters
 * return the same instance, so a caller can chain several of them after construction.
 */
package com.branoro.iot.sdk.entity;

import java.io.Serializable;

/**
 * SDK处理实体异常封装类
 */
public final class MideaErrorMessage extends RuntimeException implements
		Serializable {

	public static final long serialVersionUID = 1L;

	public int errorCode;
	public int subErrorCode;
	public String errorMessage;
	public Object extras;

	public MideaErrorMessage() {
	}

	/**
	 * One value fills both codes, so new MideaErrorMessage(5) reports errorCode 5 and subErrorCode
	 * 5.
	 */
	public MideaErrorMessage(int subErrorCode) {
		this.errorCode = subErrorCode;
		this.subErrorCode = subErrorCode;
	}

	/**
	 * 异常的构造函数
	 * 
	 * @param errorCode
	 *            错误码
	 */
	public MideaErrorMessage(int errorCode, String errorMsg) {
		// subErrorCode is not set here and stays 0.
		this.errorCode = errorCode;
		this.errorMessage = errorMsg;
	}

	/**
	 * 异常的构造函数
	 * 
	 * @param errorCode
	 *            错误码
	 */
	public MideaErrorMessage(int errorCode, String errorMsg, Object extras) {
		this.errorCode = errorCode;
		this.errorMessage = errorMsg;
		this.subErrorCode = errorCode;
		this.extras = extras;
	}

	/**
	 * 异常的构造函数
	 *
	 * @param errorCode
	 *            错误码
	 */
	public MideaErrorMessage(int errorCode, int subErrorCode, String errorMsg, Object extras) {
		this.errorCode = errorCode;
		this.subErrorCode = subErrorCode;
		this.errorMessage = errorMsg;
		this.extras = extras;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/** 返回包含自定义数据的实体类 */
	public Object getExtras() {
		return extras;
	}

	public int getSubErrorCode() {
		return subErrorCode;
	}

	public MideaErrorMessage setErrorCode(int errorCode) {
		this.errorCode = errorCode;
		return this;
	}

	public MideaErrorMessage setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		return this;
	}

	public MideaErrorMessage setExtras(Object extras) {
		this.extras = extras;
		return this;
	}

	public MideaErrorMessage setSubErrorCode(int subErrorCode) {
		this.subErrorCode = subErrorCode;
		return this;
	}

	@Override
	public String toString() {
		// extras is left out of the text, so it has to be read through getExtras.
		return "MideaErrorMessage{" +
				"errorCode=" + errorCode +
				", errorMessage='" + errorMessage + '\'' +
				", subErrorCode=" + subErrorCode +
				'}';
	}
}

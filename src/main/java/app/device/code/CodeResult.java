/*
 * Carries a generated code as a 32-character main code plus an 8-character check code, alongside
 * signature, timestamp, serial number and error fields. setFullCode splits a 40-character string
 * into those two parts and getFullCode joins them back, while getPrefix and getSuffix cut the main
 * code at index 28.
 */
package app.device.code;

/**
 * 数据对象
 *
 */
public class CodeResult 
{
	/** 主码 */
	public String mainCode;
	
	/** 校验码 */
	public String checkCode;

	/** 签名 */
	public String signature;
	
	/** 时间戳 */
	public String timestamp;
	
	/** 序列号 */
	public String serialNumber;
	
	public boolean hasError;
	
	public String errorMessage;
	
	public String getMainCode() 
	{
		return mainCode;
	}
	
	public void setMainCode(String mainCode) 
	{
		this.mainCode = mainCode;
	}
	
	public String getCheckCode() 
	{
		return checkCode;
	}

	public void setCheckCode(String checkCode) 
	{
		this.checkCode = checkCode;
	}

	public String getFullCode() 
	{
		return this.mainCode + this.checkCode;
	}
	
	public void setFullCode(String qrCode) 
	{
		// Any other length is rejected before either field changes, so the previous code stays
		// intact.
		if (qrCode.length() != 40)
		{
			throw new IllegalArgumentException("Length incorrect!");
		}
		
		this.mainCode = qrCode.substring(0, 32);
		this.checkCode = qrCode.substring(32, 40);
	}	
	
	public String getPrefix()
	{
		// For a 32-character main code this gives the first 28 characters, and getSuffix gives the
		// last 4.
		return this.mainCode.substring(0,28);
	}
	
	public String getSuffix()
	{
		return this.mainCode.substring(28,32);
	}

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	
	
}

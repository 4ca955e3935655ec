package app.device.code;

/**
 * 字符串填充类
 *
 */
public class StringPadder
{
	
	/**
	 * 左补充字符
	 * @param input				待补充字符串
	 * @param length				输出长度
	 * @param padChar			填充字符
	 * @return					已填充字符串
	 */
	public static String padLeft(String input , int length , char padChar)
	{
		// 生成填充字符串
		while(input.length() < length)
		{
			input = padChar + input;
		}
		
		// 返回已填充字符串
		return input;
	}
	
	
	/**
	 * 右补充字符
	 * @param input				待补充字符串
	 * @param length				输出长度
	 * @param padChar			填充字符
	 * @return					已填充字符串
	 */
	public static String padRight(String input , int length , char padChar)
	{
		// 生成填充字符串
		while(input.length() < length)
		{
			input += padChar;
		}
		
		// 返回已填充字符串
		return input;
	}
}

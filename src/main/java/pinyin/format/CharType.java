package pinyin.format;

/**
 * 定义在转汉字拼音时{@code ü}字符的输出类型。 <br/><br/>
 * <ul><li>
 * {@link pinyin.format.CharType#WITH_V} 以{@code v}字符输出。<br/>
 * </li><li>
 * {@link pinyin.format.CharType#WITH_U_AND_COLON} 以{@code u:}形式输出。
 * </li><li>
 * {@link pinyin.format.CharType#WITH_U_UNICODE} 以{@code ü}字符输出。
 * </li></ul>
 * <br/><br/>
 */
public class CharType {
    /**
     * 以"u:"的形式表示“ü”。   <br/><br/>
     */
    public static final CharType WITH_U_AND_COLON = new CharType("WITH_U_AND_COLON");
    /**
     * 以"v"表示“ü”。   <br/><br/>
     */
    public static final CharType WITH_V = new CharType("WITH_V");
    /**
     * 以unicode的“ü”表示“ü”。   <br/><br/>
     */
    public static final CharType WITH_U_UNICODE = new CharType("WITH_U_UNICODE");

    /**
     * This field is public and mutable on shared constants, so renaming WITH_V changes it for
     * every PinyinFormat using it.
     */
    public String name;

    /**
     * Without an equals override, two instances with the same name are still distinct objects.
     */
    public CharType(final String name) {
        setName(name);
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}

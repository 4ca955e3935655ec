package pinyin.format;

/**
 * 汉字转拼音时定义带声调的拼音字符输出多种形式。<br/><br/>
 * <ul><li>
 * {@link pinyin.format.ToneType#WITH_TONE_NUMBER} 表示声调以数字形式出现，如：{@code zhong1}
 * </li><li>
 * {@link pinyin.format.ToneType#WITH_TONE_MARK} 音调以标识形式出现，如：{@code zhōng},{@code zhòng}
 * </li><li>
 * {@link pinyin.format.ToneType#WITHOUT_TONE} 无声调
 * </li></ul>
 * <br/><br/>
 */
public class ToneType {
    /**
     * 声调以数字形式出现的标识 <br/><br/>
     */
    public static final ToneType WITH_TONE_NUMBER = new ToneType("WITH_TONE_NUMBER");
    /**
     * 无声调输出 <br/><br/>
     */
    public static final ToneType WITHOUT_TONE = new ToneType("WITHOUT_TONE");
    /**
     * 拼音以声调标识的输出类型。 <br/><br/>
     */
    public static final ToneType WITH_TONE_MARK = new ToneType("WITH_TONE_MARK");

    /**
     * The three constants are shared, so setName on one changes it for every format holding it.
     */
    public String name;

    /**
     * The constructor is public, so other instances can exist. With no equals override, none of
     * them equals a constant, even with the same name.
     */
    public ToneType(final String name) {
        setName(name);
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}

package pinyin.format;

/**
 * 设置汉字拼音输出的格式。
 * <ul>
 * <li>{@link pinyin.format.PinyinFormat#caseType} 控制拼音字符输出的大小写。</li>
 * <li>{@link pinyin.format.PinyinFormat#toneType} 控制拼音的音调。</li>
 * <li>{@link pinyin.format.PinyinFormat#charType} 控制音调出现时的字符输出。 </li>
 * </ul>
 * <br/><br/>
 */
public final class PinyinFormat {
    /**
     * 大小写的标志 <br/><br/>
     */
    public CaseType caseType;
    /**
     * 声调的标志 <br/><br/>
     */
    public ToneType toneType;
    /**
     * {@code ü}字符的输出形式 <br/><br/>
     */
    public CharType charType;

    /**
     * {@code PinyinFormat}构造器，初始化各属性为默认值。 <br/><br/>
     */
    public PinyinFormat() {
        // A new format always matches one just reset.
        reset();
    }

    /**
     * 恢复为默认值。<br/><br/>
     */
    public void reset() {
        // With these defaults ü is written as "u:", letters are lowercase and tones are trailing
        // digits, as in zhong1.
        charType = CharType.WITH_U_AND_COLON;
        caseType = CaseType.LOWERCASE;
        toneType = ToneType.WITH_TONE_NUMBER;
    }

    /**
     * 获取拼音字符大小写。<br/><br/>
     */
    public CaseType getCaseType() {
        return caseType;
    }

    /**
     * 设置拼音字符大小写。 <br/><br/>
     */
    public void setCaseType(final CaseType caseType) {
        // There is no null check, so the getter returns whatever was stored here.
        this.caseType = caseType;
    }

    /**
     * 获取声调类型。 <br/><br/>
     */
    public ToneType getToneType() {
        return toneType;
    }

    public void setToneType(final ToneType toneType) {
        this.toneType = toneType;
    }

    /**
     * 获取{@code ü}字符的输出形式。<br/><br/>
     */
    public CharType getCharType() {
        return charType;
    }

    public void setCharType(final CharType charType) {
        this.charType = charType;
    }
}

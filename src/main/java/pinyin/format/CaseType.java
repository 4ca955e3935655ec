/*
 * Named case options with two shared constants. equals is not overridden, so instances compare by
 * identity, and a separately built instance never equals UPPERCASE or LOWERCASE.
 */
package pinyin.format;

/**
 * 字符输出的大小写标识。<br/><br/>
 */
public class CaseType {
    /**
     * 大写{@code UPPERCASE} <br/><br/>
     */
    public static final CaseType UPPERCASE = new CaseType("UPPERCASE");
    /**
     * 小写{@code LOWERCASE} <br/><br/>
     */
    public static final CaseType LOWERCASE = new CaseType("LOWERCASE");

    public String name;

    public CaseType(final String name) {
        setName(name);
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}

/*
 * Holds the optional user pinyin dictionary path that PinyinTrie.loadUserDict reads.
 */
package pinyin.dict;

public final class DictConfig {
    /**
     * 用户拼音字典地址，需要扩展并使用中文拼音库，则须设置此属性 <br/><br/>
     */
    public static String userDictPath;
}

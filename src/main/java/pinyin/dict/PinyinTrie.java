/*
 * A node of a character trie that maps keys to pinyin strings, filled from text streams with one
 * "key value" pair per line. loadDict puts each key directly as a child of this node.
 * loadMultiPinyinDict walks a multi-character key one character at a time and stores the value on
 * the node of the last character. At each step a node's children map holds one character, and its
 * nextTrie leads to the level for the next character. loadUserDict feeds the file named by
 * DictConfig.userDictPath into the multi-character loader.
 */
package pinyin.dict;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

@SuppressWarnings("unused")
public class PinyinTrie {
    /**
     * 当前 {@code PinyinTrie} 对应的拼音。
     */
    public String pinyin;
    /**
     * 子结点列表。
     */
    public Hashtable<String, PinyinTrie> children = new Hashtable<String, PinyinTrie>();
    /**
     * 下一个 {@code PinyinTrie} 跳转。
     */
    public PinyinTrie nextTrie;

    /**
     * 获取拼音。 <br/><br/>
     */
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(final String pinyin) {
        this.pinyin = pinyin;
    }

    public PinyinTrie getNextTrie() {
        return nextTrie;
    }

    public void setNextTrie(final PinyinTrie nextTire) {
        this.nextTrie = nextTire;
    }

    /**
     * 载入拼音库。
     */
    public synchronized void loadDict(final InputStream inStream) throws IOException {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(inStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String aline;
            while ((aline = bufferedReader.readLine()) != null) {
                // Each line is split on single spaces and must give exactly two parts; other lines
                // are skipped, and a repeated key replaces the earlier child.
                final String[] keyAndValue = aline.split(" ");
                if (keyAndValue.length != 2) {
                    continue;
                }
                final PinyinTrie trie = new PinyinTrie();
                trie.pinyin = keyAndValue[1];
                putChild(keyAndValue[0], trie);
            }
        } finally {
            // Closing the readers also closes inStream.
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
    }

    /**
     * 装载多音字拼音库。
     */
    public synchronized void loadMultiPinyinDict(final InputStream inStream) throws IOException {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(inStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String aline;
            // 添加多音字
            while ((aline = bufferedReader.readLine()) != null) {
                final String[] keyAndValue = aline.split(" ");
                if (keyAndValue.length != 2) {
                    continue;
                }
                final String key = keyAndValue[0];
                final String value = keyAndValue[1];
                final char[] keys = key.toCharArray();
                PinyinTrie currentTrie = this;
                for (int i = 0; i < keys.length; i++) {
                    // Each character is keyed by its uppercase hex code; for example 'a' becomes
                    // 61.
                    final String hexString = (Integer.toHexString(keys[i])).toUpperCase();
                    PinyinTrie trieParent = currentTrie.getChild(hexString);
                    if (trieParent == null) {
                        currentTrie.putChild(hexString, new PinyinTrie());
                        trieParent = currentTrie.getChild(hexString);
                    }
                    final PinyinTrie trie = trieParent.getNextTrie();
                    // Trace for key ab with value x: the root gets child 61, whose nextTrie is
                    // null, so a sub-trie with a placeholder child 62 is created and entered. At
                    // i=1 child 62 is found and, being last, gets pinyin x. A repeated key
                    // overwrites the pinyin.
                    if (keys.length - 1 == i) {
                        trieParent.setPinyin(value);
                        continue;
                    }
                    if (trie == null) {
                        if ((keys.length - 1) != i) {
                            final PinyinTrie subTrie = new PinyinTrie();
                            trieParent.setNextTrie(subTrie);
                            subTrie.putChild((Integer.toHexString(keys[i + 1])).toUpperCase(), new PinyinTrie());
                            currentTrie = subTrie;
                        }
                    } else {
                        // An existing sub-trie is reused, so keys that share a first character
                        // share its level.
                        currentTrie = trie;
                    }
                }
            }
        } finally {
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
    }

    /**
     * 载入用户拼音文件。
     */
    public void loadUserDict() throws IOException {
        // Nothing loads when the path is unset or the file is missing; the stream is closed by
        // loadMultiPinyinDict.
        if (DictConfig.userDictPath != null) {
            final File userMultiPinyinFile = new File(DictConfig.userDictPath);
            if (userMultiPinyinFile.exists()) {
                loadMultiPinyinDict(new FileInputStream(userMultiPinyinFile));
            }
        }
    }

    /**
     * 查找子结点。
     */
    public PinyinTrie getChild(final String character) {
        // Returns null when no child has this key.
        return children.get(character);
    }

    /**
     * 添加子结点。
     */
    public void putChild(final String character, final PinyinTrie trie) {
        // Replaces any child already under this key; Hashtable rejects null keys and values.
        children.put(character, trie);
    }
}

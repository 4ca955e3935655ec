/*
 * Loads small dictionaries from in-memory text and checks the resulting PinyinTrie.
 * Single-character lines are keyed by the character's upper-case hex code, and phrase lines add
 * one nested trie level per character, with the pinyin stored on the last character's node. A user
 * phrase file, found through the static DictConfig.userDictPath, replaces an existing phrase's
 * pinyin. tearDown clears that static path so other tests do not load the user file.
 */
package pinyin.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Chinese text to pinyin through the dictionaries: single characters by their hex code, phrases
 * through one trie level per character, and the user's own phrase file overriding both.
 */
public class PinyinTrieTest {

    @After
    public void tearDown() {
        DictConfig.userDictPath = null;
    }

    @Test
    public void singleCharactersAreLookedUpByTheirHexCode() throws Exception {
        PinyinTrie trie = new PinyinTrie();
        // The first two lines are well formed; the last two carry the faults checked below.
        trie.loadDict(text("4E2D zhong1,zhong4\n56FD guo2\n5B57  zi4\n6587 wen2 extra\n"));
        assertEquals("zhong1,zhong4", trie.getChild(hex('中')).getPinyin());
        assertEquals("guo2", trie.getChild(hex('国')).getPinyin());
        // A doubled space or a third field drops the line.
        assertNull(trie.getChild(hex('字')));
        assertNull(trie.getChild(hex('文')));
    }

    @Test
    public void phrasesAndTheUserDictionaryGiveTheWholePhrasePinyin() throws Exception {
        // The loaders decode with the platform charset; where it cannot hold Chinese, stand-in
        // characters take the phrase's place.
        String p = Charset.defaultCharset().newEncoder().canEncode("重庆市") ? "重庆市" : "cqs";
        PinyinTrie trie = new PinyinTrie();
        trie.loadMultiPinyinDict(text(p.substring(0, 2) + " chong2,qing4\n" + p + " chong2,qing4,shi4\n"));
        PinyinTrie chong = trie.getChild(hex(p.charAt(0)));
        // The two-character phrase's pinyin sits on the second character's node, inside the first
        // character's next trie.
        PinyinTrie qing = chong.getNextTrie().getChild(hex(p.charAt(1)));
        assertEquals("chong2,qing4", qing.getPinyin());
        // The longer phrase shares the first two levels and adds a third, so the two pinyins
        // coexist.
        assertEquals("chong2,qing4,shi4", qing.getNextTrie().getChild(hex(p.charAt(2))).getPinyin());

        File user = File.createTempFile("user-pinyin", ".txt");
        user.deleteOnExit();
        FileOutputStream out = new FileOutputStream(user);
        out.write((p.substring(0, 2) + " zhong4,qing4\n").getBytes(Charset.defaultCharset()));
        out.close();
        DictConfig.userDictPath = user.getPath();
        // Reads the file at DictConfig.userDictPath into the same trie, replacing the
        // two-character phrase's pinyin.
        trie.loadUserDict();
        assertEquals("zhong4,qing4", trie.getChild(hex(p.charAt(0))).getNextTrie().getChild(hex(p.charAt(1))).getPinyin());
    }

    private static String hex(char c) {
        // For 中 (U+4E2D) this gives "4E2D", the key form the dictionary lines use.
        return Integer.toHexString(c).toUpperCase();
    }

    /** The loaders read with the platform charset, so the text is written in it. */
    private static InputStream text(String s) {
        return new ByteArrayInputStream(s.getBytes(Charset.defaultCharset()));
    }
}

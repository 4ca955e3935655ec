/*
 * Checks how FamilyListParser turns the cloud's JSON text into HashMaps and lists, and how
 * MapUtils reads those structures back. The tests cover typed getters that convert strings and
 * numbers, nested maps and map lists, defaults for missing keys or unparseable input, a nested
 * lookup with a top-level fallback, and the weather answer's current conditions. Every assertion
 * goes through MapUtils, so what is pinned down is the pairing of parser output and reader, not
 * the map types themselves.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.device.status.MapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

/**
 * The cloud's JSON answers become the maps and lists every presenter reads with MapUtils.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyListParserTest {

    @Test
    public void familyListAnswerIsReadThroughMapUtils() {
        // One family holding a number, a string, a boolean, a nested object, an array of objects
        // and an explicit null, so each kind of value is read once.
        List<HashMap<String, Object>> families = FamilyListParser.parseFamilyList(
                "[{\"houseId\":12,\"houseName\":\"Home\",\"owner\":true,\"extra\":{\"area\":\"021\"},"
                        + "\"rooms\":[{\"domainId\":3}],\"cover\":null}]");
        assertEquals(1, families.size());
        HashMap<String, Object> family = families.get(0);
        assertEquals(12, MapUtils.getInt("houseId", family));
        assertEquals("Home", MapUtils.getString("houseName", family));
        assertTrue(MapUtils.getBoolean("owner", family));
        // The nested object comes back as a map that getMap returns and the getters read like the
        // outer one.
        assertEquals("021", MapUtils.getString("area", MapUtils.getMap("extra", family)));
        assertEquals(3, MapUtils.getInt("domainId", MapUtils.getMapList("rooms", family).get(0)));
        // A JSON null reads as an empty string, neither null nor the text null.
        assertEquals("", MapUtils.getString("cover", family));
    }

    @Test
    public void missingOrBrokenValuesReadAsDefaults() {
        // count is a string, flag is the number 1, and inner is an object encoded as a JSON
        // string; all three must still read as typed values.
        HashMap<String, Object> map = FamilyListParser.parseMap("{\"count\":\"7\",\"flag\":1,\"inner\":\"{\\\"a\\\":2}\"}");
        assertEquals(7, MapUtils.getInt("count", map));
        assertTrue(MapUtils.getBoolean("flag", map));
        // A string value that holds JSON still reads as a map through getMap.
        assertEquals(2, MapUtils.getInt("a", MapUtils.getMap("inner", map)));
        // Absent keys give 0, false and null rather than throwing.
        assertEquals(0, MapUtils.getInt("absent", map));
        assertFalse(MapUtils.getBoolean("absent", map));
        assertNull(MapUtils.getMap("absent", map));
        // Text that is not JSON gives an empty list, and a JSON array handed to parseMap gives an
        // empty map, not an error.
        assertTrue(FamilyListParser.parseList("not json").isEmpty());
        assertTrue(FamilyListParser.parseMap("[1,2]").isEmpty());
    }

    @Test
    public void nestedSceneNameFallsBackToTopLevel() {
        HashMap<String, Object> cached = FamilyListParser.parseMap("{\"data\":{\"cache\":{\"sName\":\"Sleep\"}}}");
        HashMap<String, Object> plain = FamilyListParser.parseMap("{\"sName\":\"Go home\"}");
        // The data-then-cache path is tried first; where it is missing the key is read at the top
        // level, so the plain map yields Go home.
        assertEquals("Sleep", MapUtils.getNestedString(cached, "sName", "data", "cache"));
        assertEquals("Go home", MapUtils.getNestedString(plain, "sName", "data", "cache"));
    }

    @Test
    public void weatherAnswerGivesTheCurrentConditions() {
        // parseWeather returns the map under now, so temperature is read straight from it, and as
        // a string.
        HashMap<String, Object> now = FamilyListParser.parseWeather("{\"now\":{\"temperature\":\"21\"}}");
        assertEquals("21", MapUtils.getString("temperature", now));
    }
}

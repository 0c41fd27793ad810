/*
 * Tests BlockInfo parsing. ParseJson and ParseJsonGameTop return an empty string on success and an
 * "ERROR CODE : " message otherwise, and the getters then expose the parsed block. URLs are joined
 * to the domains given to SetUrlDomins, and width and height come from a WxH part of a file name.
 */
package com.prinera.yovoplugin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinera.yovoplugin.Host;
import com.prinera.yovoplugin.enums.EAdNetworkType;

import org.junit.Test;

public class BlockInfoTest extends Host
{
    private static final String BLOCK = "{\"Y\":\"42\",\"V\":\"\",\"I\":\"icon.png\",\"S\":\"shot_640x360.png\",\"C\":\"?r=1\",\"T\":\"Title\",\"D\":\"Desc\"}";

    @Test
    public void ParsesCrossPromotionAndServerBlocks()
    {
        BlockInfo.SetUrlDomins("http://c.test/", "http://i.test/", "http://v.test/");
        BlockInfo block = new BlockInfo();
        assertEquals("", block.ParseJson(EAdNetworkType._CROSS_PROMOTION, BLOCK));
        assertEquals("42", block.GetYovoAdId());
        assertEquals("http://i.test/icon.png", block.GetUrlIcon());
        assertEquals("http://i.test/shot_640x360.png", block.GetUrlScreen());
        // The click URL is the click domain, then C, then t=tok and a= set to the Y id.
        assertEquals("http://c.test/?r=1&t=tok&a=42", block.GetUrlClick());
        assertEquals(640, block.GetScreenWidth());
        assertEquals(360, block.GetScreenHeight());

        String wrapped = "{\"E\":\"\",\"B\":" + org.json.JSONObject.quote(BLOCK.replace("\"V\":\"\"", "\"V\":\"clip_1280x720.mp4\"").replace("\"I\":\"icon.png\"", "\"I\":\"\"")) + "}";
        assertEquals("", block.ParseJson(EAdNetworkType._EXCHANGE, wrapped));
        assertEquals("", block.GetUrlIcon());
        assertEquals("http://v.test/clip_1280x720.mp4", block.GetUrlVideo());
        assertEquals(1280, block.GetScreenWidth());
    }

    @Test
    public void ReportsServerErrorsAndBrokenBlocks()
    {
        BlockInfo block = new BlockInfo();
        assertEquals("ERROR CODE : 100049987 no ads", block.ParseJson(EAdNetworkType._YOVO_ADVERTISING, "{\"E\":\"no ads\"}"));
        // Only the code prefix is asserted; the text after it is not pinned down.
        assertTrue(block.ParseJson(EAdNetworkType._EXCHANGE, "not json").startsWith("ERROR CODE : 1000417 "));
        assertTrue(block.ParseJson(EAdNetworkType._CROSS_PROMOTION, "{\"Y\":\"1\"}").startsWith("ERROR CODE : 10009854 "));
        // The failed parse still leaves the Y id stored.
        assertEquals("1", block.GetYovoAdId());
        // A screen name with no numeric WxH part fails with the same code as missing fields.
        assertTrue(block.ParseJson(EAdNetworkType._CROSS_PROMOTION, BLOCK.replace("640x360", "wide_axb")).startsWith("ERROR CODE : 10009854 "));
        // An empty object with no E counts as success.
        assertEquals("", block.ParseJson(EAdNetworkType._EXCHANGE, "{}"));
    }

    @Test
    public void ParsesGameTopBlocks()
    {
        BlockInfo block = new BlockInfo();
        assertEquals("", block.ParseJsonGameTop("{\"I\":\"g.png\",\"T\":\"Game\",\"C\":\"a=77&b=1\",\"R\":4}"));
        assertEquals("77", block.GetYovoAdId());
        assertEquals(4, block.GetStarProgress());
        // A game-top block names no screen, yet its width is 96.
        assertEquals(96, block.GetScreenWidth());
        assertTrue(block.ParseJsonGameTop("{\"I\":\"g.png\",\"T\":\"Game\",\"C\":\"a=1\"}").startsWith("ERROR CODE : 105363454 "));
    }
}

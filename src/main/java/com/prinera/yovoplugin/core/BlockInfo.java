/*
 * Holds one ad block's parsed fields: ad id, icon, screen, video and click URLs, title,
 * description, pixel size, star rating and loaded bitmaps. The public ParseJson takes either a
 * bare block (cross promotion) or a wrapper whose "E" key carries an error and whose "B" key holds
 * the block as a string. The private ParseJson fills the fields, and Parse reads the size from the
 * media file name. ParseJsonGameTop fills a smaller set for a top-games entry. Domain prefixes are
 * static and shared by every instance. Each parse returns the text kept in m_errorParse, which is
 * empty when no error was recorded.
 */
package com.prinera.yovoplugin.core;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.enums.EAdNetworkType;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockInfo
{
    /**
     * Domain prefixes shared by all instances and replaced by SetUrlDomins. GetCreateUrlImage,
     * GetCreateUrlClick and GetUrlVideo each prepend one of them to a relative path from the JSON.
     */
    private static String m_domainUrlClick = "http://rd.adnet.example";
    public static String m_domainUrlImage = "http://cdn01.adnet.example";
    private static String m_domainUrlVideo = "http://vi03.adnet.example";

    private String m_yovoAdId = "";

    private String m_urlIcon = "";
    private String m_urlScreen = "";
    private String m_urlVideo = "";
    private String m_urlClick = "";

    private String m_title = "---";
    private String m_description = "-----";

    private int m_screenWidth = 0;
    private int m_screenHeight = 0;

    private int m_starProgress = 0;

    private Bitmap m_bitmapIcon = null;
    private Bitmap m_bitmapScreen = null;

    private String m_errorParse = "";

    /**
     * An empty argument keeps the current prefix, so one domain can be changed by passing empty
     * strings for the other two.
     */
    public static void SetUrlDomins(String _domainClick, String _domainImage, String _domainVideo)
    {
        m_domainUrlClick = _domainClick.length() <= 0 ? m_domainUrlClick : _domainClick;
        m_domainUrlImage = _domainImage.length() <= 0 ? m_domainUrlImage : _domainImage;
        m_domainUrlVideo = _domainVideo.length() <= 0 ? m_domainUrlVideo : _domainVideo;
    }

    public String GetYovoAdId()
    {
        return m_yovoAdId;
    }
    public String GetUrlIcon()
    {
        return m_urlIcon;
    }
    public String GetUrlScreen()
    {
        return m_urlScreen;
    }
    /**
     * Unlike icon and screen, the video path is stored relative and the domain is added on each
     * read. A later SetUrlDomins therefore applies to blocks already parsed, and an empty path
     * yields the bare domain.
     */
    public String GetUrlVideo()
    {
        return m_domainUrlVideo + m_urlVideo;
    }
    public String GetUrlClick()
    {
        return m_urlClick;
    }
    public String GetTitle()
    {
        return m_title;
    }
    public String GetDescription()
    {
        return m_description;
    }
    public int GetScreenWidth()
    {
        return m_screenWidth;
    }
    public int GetScreenHeight()
    {
        return m_screenHeight;
    }
    public int GetStarProgress()
    {
        return m_starProgress;
    }

    public void SetBitmapIcon(Bitmap _bitmapIcon)
    {
        m_bitmapIcon = _bitmapIcon;
    }
    public Bitmap GetBitmapIcon()
    {
        return m_bitmapIcon;
    }

    public void SetBitmapScreen(Bitmap _bitmapScreen)
    {
        m_bitmapScreen = _bitmapScreen;
    }
    public Bitmap GetBitmapScreen()
    {
        return m_bitmapScreen;
    }

    public String GetError()
    {
        return m_errorParse;
    }

    /**
     * Clear runs first, so a failed parse leaves defaults rather than the previous block. For
     * other network types, a non-empty "E" returns the error without reading "B". A wrapper
     * lacking "B" returns an empty string with the fields left cleared.
     */
    public String ParseJson(EAdNetworkType _e, String _json)
    {
        Clear();

        try
        {
            if(_e == EAdNetworkType._CROSS_PROMOTION)
            {
                return ParseJson(_json);
            }
            else
            {
                JSONObject jObject = new JSONObject(_json);
                if(jObject.has("E") && !jObject.getString("E").isEmpty())
                {
                    m_errorParse = "ERROR CODE : 100049987 " + jObject.getString("E");
                    return m_errorParse;
                }

                if(jObject.has("B"))
                {
                    return ParseJson(jObject.getString("B"));
                }
            }
        }
        catch (final JSONException e)
        {
            m_errorParse = "ERROR CODE : 1000417 " + e.getMessage();
            Channels._get().CrashError("BlockInfo", "ParseJson", "401", e.getMessage());
            return m_errorParse;
        }

        return m_errorParse;
    }

    /**
     * Keys Y, V, I, S, C, T and D are each read with getString, so a missing key throws
     * JSONException and stops the parse. Fields set before that key keep their new values.
     * NumberFormatException comes from Parse when the size suffix is not numeric.
     */
    private String ParseJson(String _json)
    {
        try
        {
            JSONObject jObject = new JSONObject(_json);

            m_yovoAdId = jObject.getString("Y");

            m_urlVideo = jObject.getString("V");

            m_urlIcon = GetCreateUrlImage(jObject, "I");
            m_urlScreen = GetCreateUrlImage(jObject, "S");

            // The click URL is built from the click domain, the "C" path, the DevInfo token and
            // then the ad id. With C "/c?x=1", token "tk" and Y "42", the tail reads
            // "/c?x=1&t=tk&a=42".
            m_urlClick = GetCreateUrlClick(jObject) + "&a=" + m_yovoAdId;

            m_title = jObject.getString("T");
            m_description = jObject.getString("D");

            Parse();
        }
        catch (final JSONException | NumberFormatException e)
        {
            m_errorParse = "ERROR CODE : 10009854 " + e.getMessage();
            Channels._get().CrashError("BlockInfo", "ParseJson", "402", e.getMessage());
            return m_errorParse;
        }

        return m_errorParse;
    }

    /**
     * An empty value stays empty instead of becoming the bare domain, so an absent image can be
     * detected with isEmpty.
     */
    private String GetCreateUrlImage(JSONObject _jObject, String _key) throws JSONException
    {
        String _urlImage = _jObject.getString(_key);
        if (!_urlImage.isEmpty())
        {
            _urlImage = m_domainUrlImage + _urlImage;
        }

        return _urlImage;
    }

    /**
     * Reads the token from DevInfo._get(), which must already be set.
     */
    private String GetCreateUrlClick(JSONObject _jObject) throws JSONException
    {
        return m_domainUrlClick + _jObject.getString("C") + "&t=" + DevInfo._get().m_prineRaToken;
    }


    /**
     * Catches every exception, not only JSONException, because the ad id slicing in
     * ParseJsonGameTopFields can throw others.
     */
    public String ParseJsonGameTop(String _json)
    {
        try
        {
            return ParseJsonGameTopFields(_json);
        }
        catch (final Exception e)
        {
            m_errorParse = "ERROR CODE : 1000555 " + e.getMessage();
            Channels._get().CrashError("BlockInfo", "ParseJsonGameTop", "403", e.getMessage());
            return m_errorParse;
        }
    }

    /**
     * The ad id is cut from "C": the text before the first '&', then everything after the first
     * "a=". "a=77&x=1" gives "77". With no "a=", indexOf gives -1 and the substring starts at
     * index 1. The size is set to 96 by 96 rather than parsed.
     */
    private String ParseJsonGameTopFields(String _json)
    {
        Clear();

        try
        {
            JSONObject jObject = new JSONObject(_json);

            m_urlIcon = GetCreateUrlImage(jObject, "I");
            m_title = jObject.getString("T");

            // Unlike the promotion block, no "&a=" ad id parameter is appended to this click URL.
            m_urlClick = GetCreateUrlClick(jObject);

            m_yovoAdId = jObject.getString("C").split("&")[0];
            m_yovoAdId = m_yovoAdId.substring(m_yovoAdId.indexOf("a=") + 2);

            m_starProgress = jObject.getInt("R");

            m_screenWidth = 96;
            m_screenHeight = 96;
        }
        catch (final JSONException e)
        {
            m_errorParse = "ERROR CODE : 105363454 " + e.getMessage();
            Channels._get().CrashError("BlockInfo", "ParseJsonGameTop2", "404", e.getMessage());
            return m_errorParse;
        }

        return m_errorParse;
    }


    /**
     * Restores the field initializer defaults, including the placeholder title and description,
     * and drops the bitmap references.
     */
    private void Clear()
    {
        m_yovoAdId = "";

        m_urlClick = "";
        m_urlIcon = "";
        m_urlScreen = "";
        m_urlVideo = "";

        m_title = "---";
        m_description = "-----";

        m_screenWidth = 0;
        m_screenHeight = 0;

        m_starProgress = 0;

        m_bitmapIcon = null;
        m_bitmapScreen = null;

        m_errorParse = "";
    }

    // Reads the "<width>x<height>" suffix from the media file name.
    private void Parse()
    {
        String[] aStr;
        // The video name is used when present; the screen URL is used only when the video path is
        // empty.
        if(!m_urlVideo.equals(""))
        {
            aStr = m_urlVideo.split("_");
        }
        else
        {
            aStr = m_urlScreen.split("_");
        }
        if(aStr != null && aStr.length > 0)
        {
            // Takes the last '_' segment and strips the extension. "clip_320x480.mp4" gives
            // "320x480", which splits into width 320 and height 480.
            aStr = aStr[aStr.length - 1].split("\\.");
            if(aStr != null && aStr.length > 0)
            {
                aStr = aStr[0].split("x");

                if(aStr != null)
                {
                    // Any other number of parts leaves the size at 0. A non-numeric part throws
                    // NumberFormatException, which the caller catches.
                    if(aStr.length == 2)
                    {
                        m_screenWidth = Integer.parseInt(aStr[0]);
                        m_screenHeight = Integer.parseInt(aStr[1]);
                    }
                }

            }

        }
    }
}

/*
 * Carries one request from a caller to a channel worker and its result back to the caller. The
 * first public constructor fills the image and video form (ad unit mode and network index), and
 * the second fills the web request form (API flag, command, post string). Both set the loader,
 * handler code and URL through SetDefault, and fields a constructor does not set keep the defaults
 * declared below.
 */
package com.prinera.yovoplugin.channels;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.enums.EWwwCommand;

public class ChannelMessage
{
    public IChannelLoader       mi_channelLoadType = null;
    public int                  m_handlerCode      = 0;
    public String               m_urlDomain         = "";
    /**
     * Channels' handler treats an empty string here as success and any other text as failure.
     */
    public String               m_errorMessage     = "";
    public int                  m_adNetworkType    = 0;
    public Bitmap               m_bitmap           = null;
    public boolean              m_isApi            = false;
    public EWwwCommand          me_WwwComand       = EWwwCommand.__ERROR;
    public String               m_postParams       = "";
    public String               m_json             = "";
    /**
     * Passed to the loader's image error callback together with m_errorMessage; stays -1 until
     * something sets it.
     */
    public int                  m_codeMessage      = -1;
    public EAdUnitTypeMode      me_adUnitTypeMode;

    // ================================================================================================================ \\ КОНСТРУКТОР
    private ChannelMessage() { ; }

    public ChannelMessage(IChannelLoader ai_channelLoadType, int am_handlerCode, String am_urlDomain, EAdUnitTypeMode ae_adUnitTypeMode, EAdNetworkType ae_adNetworkType)
    {
        SetDefault(ai_channelLoadType, am_handlerCode, am_urlDomain);

        me_adUnitTypeMode = ae_adUnitTypeMode;
        // Stores the enum's int index, not the enum itself.
        m_adNetworkType   = EAdNetworkType.GetIndex(ae_adNetworkType);
    }

    public ChannelMessage(IChannelLoader ai_channelLoadType, int   am_handlerCode, String am_urlDomain, boolean am_isApi, EWwwCommand ae_WwwComand, String am_postParams)
    {
        SetDefault(ai_channelLoadType, am_handlerCode, am_urlDomain);

        m_isApi          = am_isApi;
        me_WwwComand     = ae_WwwComand;
        m_postParams     = am_postParams;
    }

    private void SetDefault(IChannelLoader ai_channelLoadType, int   am_handlerCode, String am_urlDomain)
    {
        mi_channelLoadType = ai_channelLoadType;
        m_handlerCode      = am_handlerCode;
        m_urlDomain         = am_urlDomain;
    }
}

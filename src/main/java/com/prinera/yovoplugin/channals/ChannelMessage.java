/*
 * Data carrier queued to a channel thread: m_handlerCode selects the request, and the channel
 * reads URL, JSON body and unit type from the other fields.
 */
package com.prinera.yovoplugin.channals;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.EWwwCommand;

public class ChannelMessage {
    /**
     * Defaults to 0, which matches no case in any channel's switch.
     */
    public int         m_handlerCode = 0;  // код обработчика
    public EAdUnitType me_adUnitType;
    public EAdUnitTypeMode me_adUnitTypeMode;
    public EWwwCommand me_wwwCommand;
    public String      m_url = "";
    public String      m_postParams = "";  // json для отправки в сообщении
    public EAdNetworkType me_adNetworkType;
}

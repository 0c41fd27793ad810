/*
 * Builds the parameter strings that the channels post to the server, as key=value pairs joined by
 * &. Each key's text comes from EKeys and each value is read from the DevInfo singleton.
 * SendDefault supplies the bundle, advertising ID and operating system, and both other methods
 * start from it. GetPostInitOrGs appends device, display and SDK details for an ad type, while
 * SendEventDefault appends network, price level and ad ID for an event.
 */
package com.prinera.yovoplugin.channals;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.core.DevInfo;

public class ChannelCommand {

    /**
     * Values are appended as plain text through string concatenation, so a null field shows up as
     * the word null.
     */
    protected String SendDefault() {
        return  EKeys.GetString(EKeys._BUNDLE) + "=" + DevInfo.getInstance().m_packageName
                + "&" + EKeys.GetString(EKeys._GAID) + "=" + DevInfo.getInstance()._GAID
                + "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM)
                + "=" + DevInfo.getInstance()._OPERATING_SYSTEM;
    }

    protected String GetPostInitOrGs(EAdUnitType p_adType, boolean p_queueResetSend) {
        String l_post = SendDefault();
        // Booleans are sent as 1 or 0, here and for the random-ID and queue-reset flags below.
        l_post += "&" + EKeys.GetString(EKeys._TEST) + "="
                + (DevInfo.getInstance().m_isTesting ? 1 : 0);
        l_post += "&" + EKeys.GetString(EKeys._SDK_VERSION_CODE) + "="
                + DevInfo.getInstance()._SDK_VERSION_FULL;
        l_post += "&" + EKeys.GetString(EKeys._BUNDLE_CODE) + "=" + DevInfo.getInstance()._BUNDLE_CODE;
        l_post += "&" + EKeys.GetString(EKeys._HEIGHT_DISPLAY) + "="
                + DevInfo.getInstance().mc_displayInfo._HEIGHT;
        l_post += "&" + EKeys.GetString(EKeys._WIDTH_DISPLAY) + "="
                + DevInfo.getInstance().mc_displayInfo._WIDTH;
        l_post += "&" + EKeys.GetString(EKeys._DISPLAY_ORIENTATION) + "="
                + DevInfo.getInstance().mc_displayInfo._ORIENTATION;
        l_post += "&" + EKeys.GetString(EKeys._LANGUAGE_DEVICE) + "="
                + DevInfo.getInstance()._LANGUAGE_DEVICE;
        l_post += "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM_VERSION) + "="
                + DevInfo.getInstance()._OPERATING_SYSTEM_VERSION;
        l_post += "&" + EKeys.GetString(EKeys._CONNECTION_TYPE) + "="
                + DevInfo.getInstance()._CONNECTION_TYPE;
        l_post += "&" + EKeys.GetString(EKeys._DEVICE_TYPE) + "=" + DevInfo.getInstance()._DEVICE_TYPE;
        l_post += "&" + EKeys.GetString(EKeys._MAKE) + "=" + DevInfo.getInstance()._MAKE;
        l_post += "&" + EKeys.GetString(EKeys._MODEL) + "=" + DevInfo.getInstance()._MODEL;
        l_post += "&" + EKeys.GetString(EKeys._GAID_IS_RANDOM) + "="
                + (DevInfo.getInstance()._GAID_IS_RANDOM ? 1 : 0);
        // The ad type is sent as its numeric index from EAdUnitType, not as its name.
        l_post += "&" + EKeys.GetString(EKeys._AD_TYPE_ID) + "=" + EAdUnitType.GetIndex(p_adType);
        l_post += "&" + EKeys.GetString(EKeys._QUEUE_RESET) + "=" + (p_queueResetSend ? 1 : 0);
        // The status bar key carries the value of GetHeightMax from the display info.
        l_post += "&" + EKeys.GetString(EKeys._STATUS_BAR_LENGTH) + "="
                + DevInfo.getInstance().mc_displayInfo.GetHeightMax();

        // Year of birth and gender are added only when the content rating is not _Children. For
        // _Children the string ends with the status bar pair.
        if(DevInfo.getInstance().me_contentRating != EContentRating._Children) {
            l_post += "&" + EKeys.GetString(EKeys._YOB) + "=" + DevInfo.getInstance()._YOB;
            l_post += "&" + EKeys.GetString(EKeys._GENDER) + "=" + DevInfo.getInstance()._GENDER;
        }

        return l_post;
    }

    /**
     * Event strings start with the three default pairs, then add the network and price level as
     * enum indexes and the ad ID exactly as given.
     */
    protected String SendEventDefault(EAdNetworkType p_networkType, EAdUnitPrice p_unitPriceType,
                                      String p_yovoAdId) {
        String l_post = SendDefault();
        l_post += "&" + EKeys.GetString(EKeys._AD_NETWORK_ID) + "="
                + EAdNetworkType.GetIndex(p_networkType);
        l_post += "&" + EKeys.GetString(EKeys._AD_PRICE_LEVEL) + "="
                + EAdUnitPrice.GetIndex(p_unitPriceType);
        l_post += "&" + EKeys.GetString(EKeys._YOVO_AD_ID) + "=" + p_yovoAdId;
        return l_post;
    }
}

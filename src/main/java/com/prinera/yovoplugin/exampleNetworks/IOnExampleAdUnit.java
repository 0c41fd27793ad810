/*
 * Event sink that ad wrappers use to report loading, showing, clicks, rewards, closing and
 * destruction. It also carries OnCrossData, OnClickedGameList and the GetBlockInfoGameTopAll
 * query.
 */
package com.prinera.yovoplugin.exampleNetworks;

public interface IOnExampleAdUnit {
    void OnLoaded();
    void OnClicked();
    void OnShowing();
    void OnClosed();
    void OnFailedToLoad(int _error, String _errorDescription);
    void OnDestroy();
    void OnRewarded();
    void OnCrossData(int _code, String _data);
    void OnClickedGameList(String _appId);

    String[] GetBlockInfoGameTopAll();

}

package com.prinera.yovoplugin;

public interface IOnClient
{
    void OnCrashReport(String title, String report);

    void OnGetClientID(int clientYovoID, String deviceUDID, String deviceIDFV, String googleServicesAdvertisingID);

    void OnRateApp(int result);
    void OnAppTryQuit(int deviceID);
    void OnGetInstallRefferer(String referrer);
    void OnCheckPermissionCamera(int deviceID);
    void OnSetVideoVolume(int volum);
}

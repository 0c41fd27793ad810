/*
 * Callback contract through which the plugin reports client ID, rating, quit, referrer,
 * camera-permission and volume results, and crash reports, back to the host.
 */
package com.prinera.yovoplugin;

public interface IOnClient
{
    void OnCrashReport(String title, String report);

    void OnGetClientID(int clientType, String clientId, String operatingSystemVersion, String bundleCode);

    void OnRateApp(int result);
    void OnAppTryQuit(int buttonResponse);
    void OnGetInstallRefferer(String referrer);
    void OnCheckPermissionCamera(int buttonResponse);
    void OnSetVideoVolume(int volume);
}

/*
 * Callbacks that receive answer indices from dialogs and the permission check.
 */
package com.dravevo.extras;

public interface IOnSupport
{
    void OnPopupsAnswer(int index);
    void OnAppTryQuit(int index);
    /**
     * RequestPermission passes 0 when granted and 1 otherwise.
     */
    void OnCheckPermissionCamera(int index);
}

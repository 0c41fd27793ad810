/*
 * Abstract banner contract for each ad network wrapper: it keeps the callback listener passed to
 * the constructor, while subclasses build, load, place, show, hide and tear down their banner.
 */
package com.prinera.yovoplugin.exampleNetworks;

public abstract class ExampleBanner {

    protected IOnExampleAdUnit mi_onExampleAdUnit = null;

    //=====================================================================================================================
    public ExampleBanner(IOnExampleAdUnit _iOnAdUnit) {
        mi_onExampleAdUnit = _iOnAdUnit;
    }

    /**
     * The implementations here forward this straight to the listener's OnDestroy.
     */
    public abstract void OnAdDestroy();
    protected abstract void OnAdFailedToLoad(int errorCode);

    protected abstract void Create(int _gravity);

    public abstract void Destroy();

    public abstract void SetGravity(int _gravity);

    public abstract void Load(String _adUnitId, int _priority);

    public abstract void Show(int _priority);

    public abstract void Hide();
}

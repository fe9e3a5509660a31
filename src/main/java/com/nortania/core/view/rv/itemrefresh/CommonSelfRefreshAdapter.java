/*
 * Instantiable self-refresh adapter; its implicit default constructor turns self-refresh on.
 */
package com.nortania.core.view.rv.itemrefresh;

public class CommonSelfRefreshAdapter extends BaseSelfRefreshAdapter {
}

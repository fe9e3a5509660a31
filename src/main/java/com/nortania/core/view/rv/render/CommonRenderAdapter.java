/*
 * Instantiable render adapter fixed to BaseVh<Object> holders, needing no subclass.
 */
package com.nortania.core.view.rv.render;

import com.nortania.core.view.rv.base.BaseVh;

public class CommonRenderAdapter extends BaseRenderAdapter<BaseVh<Object>> {
}

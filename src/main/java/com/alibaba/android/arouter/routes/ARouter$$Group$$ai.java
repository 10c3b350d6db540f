/*
 * Adds the only route of the "ai" group to the router's path table when that group is loaded, so
 * "/ai/service" resolves to the provider AiServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zallenex.android.ai.service.AiServiceImpl;

import java.util.Map;

public class ARouter$$Group$$ai implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/ai/service", RouteMeta.build(RouteType.PROVIDER, AiServiceImpl.class, "/ai/service", "ai", null, -1, Integer.MIN_VALUE));
    }
}

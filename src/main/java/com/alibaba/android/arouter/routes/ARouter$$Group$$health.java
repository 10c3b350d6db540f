/*
 * Puts the only route of the "health" group into the router's path table, mapping
 * "/health/service" to the provider HealthServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zallenex.android.health.service.HealthServiceImpl;

import java.util.Map;

public class ARouter$$Group$$health implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // No parameter-type map is passed, and key and stored path are the same string.
        atlas.put("/health/service", RouteMeta.build(RouteType.PROVIDER, HealthServiceImpl.class, "/health/service", "health", null, -1, Integer.MIN_VALUE));
    }
}

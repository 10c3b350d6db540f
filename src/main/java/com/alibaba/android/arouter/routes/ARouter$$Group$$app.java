/*
 * Fills the router's path table for the "app" group with one provider route, so a lookup of
 * "/app/service" yields MainPageServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import iot.everlong.bluesky.service.MainPageServiceImpl;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Group "app" is the path's first segment, which is how the router chose this group class.
        atlas.put("/app/service", RouteMeta.build(RouteType.PROVIDER, MainPageServiceImpl.class, "/app/service", "app", null, -1, Integer.MIN_VALUE));
    }
}

/*
 * Adds the "notify" group's single provider route to the router's path table, so "/notify/service"
 * resolves to NotifyServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bravano.android.notify.service.NotifyServiceImpl;

import java.util.Map;

public class ARouter$$Group$$notify implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Group "notify" matches the path's first segment, which links this entry to its root
        // entry.
        atlas.put("/notify/service", RouteMeta.build(RouteType.PROVIDER, NotifyServiceImpl.class, "/notify/service", "notify", null, -1, Integer.MIN_VALUE));
    }
}

/*
 * Registers the only provider route of the "database" group, mapping "/database/service" to
 * DatabaseServiceImpl once the router loads this group into its path table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zallenex.android.database.DatabaseServiceImpl;

import java.util.Map;

public class ARouter$$Group$$database implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Key and stored path are the same string, so a lookup by path finds this entry.
        atlas.put("/database/service", RouteMeta.build(RouteType.PROVIDER, DatabaseServiceImpl.class, "/database/service", "database", null, -1, Integer.MIN_VALUE));
    }
}

/*
 * Indexes DatabaseServiceImpl by the full name of the DatabaseService interface, so the router can
 * find the provider by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.zallenex.android.database.DatabaseServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$moduledatabaseroom implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The key names the interface, not the implementation; path and group match the database
        // group's entry.
        providers.put("com.zallenex.android.database.api.DatabaseService", RouteMeta.build(RouteType.PROVIDER, DatabaseServiceImpl.class, "/database/service", "database", null, -1, Integer.MIN_VALUE));
    }
}

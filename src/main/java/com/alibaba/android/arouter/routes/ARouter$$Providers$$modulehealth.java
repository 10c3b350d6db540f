/*
 * Indexes HealthServiceImpl by the fully qualified HealthService interface name, letting the
 * router resolve this provider by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.zallenex.android.health.service.HealthServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$modulehealth implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Path "/health/service" and group "health" tie this entry to the health group's route
        // table.
        providers.put("com.zallenex.android.common.services.health.HealthService", RouteMeta.build(RouteType.PROVIDER, HealthServiceImpl.class, "/health/service", "health", null, -1, Integer.MIN_VALUE));
    }
}

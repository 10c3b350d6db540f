/*
 * Indexes MainPageServiceImpl by the fully qualified name of the MainPageService interface, so the
 * router can resolve this provider by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import iot.everlong.bluesky.service.MainPageServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The stored path "/app/service" links this entry to the route the app group registers.
        providers.put("com.zallenex.android.common.services.mainpage.MainPageService", RouteMeta.build(RouteType.PROVIDER, MainPageServiceImpl.class, "/app/service", "app", null, -1, Integer.MIN_VALUE));
    }
}

/*
 * Indexes NotifyServiceImpl under the fully qualified name of the NotifyService interface, which
 * lets the router resolve the provider by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.bravano.android.notify.service.NotifyServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$libnotify implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Path "/notify/service" and group "notify" match the entry in the notify group's path
        // table.
        providers.put("com.zallenex.android.common.services.notify.NotifyService", RouteMeta.build(RouteType.PROVIDER, NotifyServiceImpl.class, "/notify/service", "notify", null, -1, Integer.MIN_VALUE));
    }
}

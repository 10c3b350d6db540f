/*
 * Indexes AiServiceImpl by the fully qualified AiService interface name, so the router can resolve
 * the provider by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.zallenex.android.ai.service.AiServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$moduleai implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Path "/ai/service" and group "ai" match the ai group's route entry.
        providers.put("com.zallenex.android.common.services.ai.AiService", RouteMeta.build(RouteType.PROVIDER, AiServiceImpl.class, "/ai/service", "ai", null, -1, Integer.MIN_VALUE));
    }
}

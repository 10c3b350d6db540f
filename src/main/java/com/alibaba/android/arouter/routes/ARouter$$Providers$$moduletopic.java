/*
 * Indexes DiscussionServiceImpl by the full DiscussionService interface name, so the router can
 * resolve it by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.zallenex.android.discussion.service.DiscussionServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$moduletopic implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The group here is "discussion", the path's first segment, not the name of the module
        // that holds this index.
        providers.put("com.zallenex.android.common.services.discussion.DiscussionService", RouteMeta.build(RouteType.PROVIDER, DiscussionServiceImpl.class, "/discussion/service", "discussion", null, -1, Integer.MIN_VALUE));
    }
}

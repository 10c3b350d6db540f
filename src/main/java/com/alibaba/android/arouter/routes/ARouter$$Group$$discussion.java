/*
 * Loads the "discussion" group into the router's path table with one provider route, so that
 * navigating to "/discussion/service" gives DiscussionServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zallenex.android.discussion.service.DiscussionServiceImpl;

import java.util.Map;

public class ARouter$$Group$$discussion implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Group "discussion" equals the path's first segment, which the router uses to find this
        // group class.
        atlas.put("/discussion/service", RouteMeta.build(RouteType.PROVIDER, DiscussionServiceImpl.class, "/discussion/service", "discussion", null, -1, Integer.MIN_VALUE));
    }
}

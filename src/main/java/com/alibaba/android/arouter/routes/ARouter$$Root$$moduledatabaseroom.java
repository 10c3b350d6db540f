/*
 * Maps group "database" to its group class. The key must equal each path's first segment, because
 * the router picks the group by that segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$moduledatabaseroom implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("database", ARouter$$Group$$database.class);
    }
}

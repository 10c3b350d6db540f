/*
 * Indexes UserServiceImpl by the fully qualified UserService interface name, so the router can
 * resolve the provider by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.zallenex.android.user.service.UserServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$moduleuser implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Path and group match the user group's route entry.
    providers.put("com.zallenex.android.common.services.user.UserService", RouteMeta.build(RouteType.PROVIDER, UserServiceImpl.class, "/user/service", "user", null, -1, Integer.MIN_VALUE));
  }
}

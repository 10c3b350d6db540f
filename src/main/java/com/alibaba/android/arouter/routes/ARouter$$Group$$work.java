/*
 * Loads the "work" group's two provider routes into the router's path table, a Bluetooth service
 * and a work service, each under its own path in that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import iot.everlong.tws.serivce.BluetoothServiceImpl;
import iot.everlong.tws.serivce.WorkServiceImpl;

import java.util.Map;

public class ARouter$$Group$$work implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key is the string that path lookups match against.
    atlas.put("/work/bluetoothService", RouteMeta.build(RouteType.PROVIDER, BluetoothServiceImpl.class, "/work/bluetoothservice", "work", null, -1, Integer.MIN_VALUE));
    // Both entries share group "work", so one load of this group adds both.
    atlas.put("/work/service", RouteMeta.build(RouteType.PROVIDER, WorkServiceImpl.class, "/work/service", "work", null, -1, Integer.MIN_VALUE));
  }
}

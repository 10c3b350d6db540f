/*
 * Indexes two providers by their interface names, BluetoothService and WorkService. The router can
 * then resolve either one by type, and each entry keeps the path and group that link it to the
 * "work" route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import iot.everlong.tws.serivce.BluetoothServiceImpl;
import iot.everlong.tws.serivce.WorkServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$mainwork implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Interface and implementation live in different packages, so the key must be the interface's
    // full name.
    providers.put("iot.everlong.tws.api.service.BluetoothService", RouteMeta.build(RouteType.PROVIDER, BluetoothServiceImpl.class, "/work/bluetoothService", "work", null, -1, Integer.MIN_VALUE));
    providers.put("com.zallenex.android.common.services.work.WorkService", RouteMeta.build(RouteType.PROVIDER, WorkServiceImpl.class, "/work/service", "work", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Shows a Baidu map inflated on demand from a stub and keeps it following the device's own
 * position. startLocation inflates the map layout, binds the MapView and, when the context is a
 * LifecycleOwner, ties the map's resume, pause and destroy to that lifecycle. It then starts a
 * LocationClient whose callback pushes each fix to the map's location layer and centers the camera
 * once. On destroy the observer stops the client and drops the map, client and observer
 * references.
 */
package iot.everlong.tws.findmy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.databinding.ViewMapContainerBinding

class MapContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
) : FrameLayout(context, attrs, defaultStyle) {
    private var mLifecycleObserver: LifecycleObserver? = null
    private var mInnerMapView: MapView? = null
    /**
     * Set to false by the first location fix so the camera is centered only once per container;
     * onDestroy does not reset it.
     */
    private var isFirstLoad = true
    private var mLocationClient: LocationClient? = null
    private var mMapViewStub: ViewStub? = null

    init {
        ViewMapContainerBinding.inflate(LayoutInflater.from(context), this, true)
        mMapViewStub = findViewById(R.id.map_view_stub)
    }

    fun getInnerMap(): MapView? {
        return mInnerMapView
    }

    private fun map(context: Context) {
        val mapView = findViewById<MapView>(R.id.baidu_map_view)
        mapView?.getMap()?.setMyLocationEnabled(true)
        mInnerMapView = mapView
        // Lifecycle forwarding depends on the passed context, so a context that is not a
        // LifecycleOwner leaves the map's resume, pause and destroy uncalled.
        if (context is LifecycleOwner) {
            registerLifecycleObserver(context)
        }
    }

    /**
     * 注册LifecycleObserver，维护声明周期
     *
     * @param lifecycleOwner lifecycleOwner
     */
    private fun registerLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        // Removing the held observer before adding it keeps a single instance registered when
        // startLocation runs more than once; after onDestroy it is null and a fresh one is
        // created.
        if (mLifecycleObserver != null) {
            lifecycleOwner.getLifecycle().removeObserver((mLifecycleObserver)!!)
        }
        if (mLifecycleObserver == null) {
            mLifecycleObserver = MapLifecycleObserver()
        }
        if (mLifecycleObserver != null) {
            lifecycleOwner.getLifecycle().addObserver((mLifecycleObserver)!!)
        }
    }

    fun startLocation(
        context: Context, options: LocationClientOption? = null
    ) {
        // A ViewStub inflates only once; the reference is cleared after inflating so later calls
        // reuse the inflated map.
        mMapViewStub?.setLayoutResource(R.layout.view_baidu_map)
        mMapViewStub?.inflate()
        mMapViewStub = null
        map(context)

        // Privacy consent is set ahead of constructing the LocationClient, as the SDK expects.
        LocationClient.setAgreePrivacy(true)
        if (mLocationClient == null) {
            try {
                mLocationClient = LocationClient(context.getApplicationContext())
            } catch (e: Exception) {
                ULog.e("MapContainer", e)
            }
        }
        // Caller options replace these defaults entirely; nothing is merged.
        val option = options ?: LocationClientOption().also {
            // 打开GPS
            it.openGps = true
            // 设置坐标类型
            it.coorType = "bd09ll"
            // 设置扫描间隔
            it.scanSpan = 1000
        }
        mLocationClient?.setLocOption(option)
        mInnerMapView?.getMap()?.setMyLocationEnabled(true)
        mLocationClient?.registerLocationListener(object : BDAbstractLocationListener() {
            /**
             * 定位请求回调函数
             *
             * @param bdLocation 定位结果
             */
            override fun onReceiveLocation(bdLocation: BDLocation?) {
                bdLocation?.let {
                    // Fixes that arrive after onDestroy cleared the map are dropped.
                    if (mInnerMapView == null) return
                    val locData = MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(bdLocation.getDirection())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build()
                    mInnerMapView?.getMap()?.setMyLocationData(locData)
                    if (isFirstLoad) {
                        isFirstLoad = false
                        // The camera moves 1000 ms after the first fix, animating over 500 ms to
                        // zoom 20 on the coordinates of the captured bdLocation.
                        postDelayed({
                            val latLng =
                                LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())
                            val builder = MapStatus.Builder().target(latLng).zoom(20.0f)
                            mInnerMapView?.getMap()
                                ?.animateMapStatus(
                                    MapStatusUpdateFactory.newMapStatus(builder.build()),
                                    500
                                )
                        }, 1000L)
                    }
                }
            }
        })
        mLocationClient?.start()
    }

    private inner class MapLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            mInnerMapView?.onResume()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            mInnerMapView?.onPause()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Updates are stopped first so no callback touches the map while it is destroyed; the
            // cleared references make later calls here do nothing until startLocation rebinds
            // them.
            mLocationClient?.stop()
            mInnerMapView?.getMap()?.setMyLocationEnabled(false)
            mInnerMapView?.onDestroy()
            mLifecycleObserver = null
            mInnerMapView = null
            mLocationClient = null
        }
    }
}

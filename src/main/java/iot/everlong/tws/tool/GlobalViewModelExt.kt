package iot.everlong.tws.tool

import iot.everlong.tws.BaseApplication
import iot.everlong.tws.GlobalViewModel

/**
 * The application's GlobalViewModel.
 */
val globalViewModel: GlobalViewModel
    get() = BaseApplication.getInstance().globalViewModel

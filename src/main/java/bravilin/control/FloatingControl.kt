package bravilin.control

import com.petterp.bravilin.listener.control.IFxControl

/**
 * description: 框架对外Control
 */
interface FloatingControl : IFxControl

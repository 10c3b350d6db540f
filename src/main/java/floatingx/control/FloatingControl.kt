package floatingx.control

import com.petterp.floatingx.listener.control.IFxControl

/**
 * description: 框架对外Control
 */
interface FloatingControl : IFxControl

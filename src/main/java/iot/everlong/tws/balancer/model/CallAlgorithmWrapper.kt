/*
 * Delegates every ICallAlgorithm member to the wrapped instance and adds a mutable selection flag.
 */
package iot.everlong.tws.balancer.model

data class CallAlgorithmWrapper(
    private val callAlgorithm: ICallAlgorithm,
    var selected: Boolean = false
) : ICallAlgorithm by callAlgorithm

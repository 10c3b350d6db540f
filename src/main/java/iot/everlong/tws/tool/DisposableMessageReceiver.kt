/*
 * Adds only defaults to MessageReceiver, and an implementer may still override both.
 */
package iot.everlong.tws.tool

/**
 * A receiver for the reply to one command: it is dropped after its first message. The command it
 * waits for is added by DisposableReceiverWrapper when it is registered.
 */
interface DisposableMessageReceiver : MessageReceiver {

    override fun isConsumeOnce(): Boolean = true

    override fun getCmdList(): ArrayList<String> = arrayListOf()
}

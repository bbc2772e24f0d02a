package app.device

/**
 * What the recognition session reports about the device.
 */
interface DeviceDetails {
    val name: String
    val osVersion: String

    /** 2 cellular, 1 other network, 3 no connection. */
    val connectionType: Int
}

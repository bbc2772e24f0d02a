package app.device;

/**
 * What the recognition session reports about the device.
 */
public interface DeviceDetails {
    String getName();

    String getVersion();

    /** 1 WiFi, 2 cellular, 3 no connection. */
    int getConnectionType();
}

// Stand-in for the TV box: its MAC address and a key made from it.
package device

class DeviceInfo {
    val macAddress = java.net.NetworkInterface.getNetworkInterfaces().toList().firstNotNullOfOrNull { it.hardwareAddress }
        ?.joinToString(":") { "%02X".format(it) } ?: "00:00:00:00:00:00"
    val deviceKey = macAddress.replace(":", "")
}
